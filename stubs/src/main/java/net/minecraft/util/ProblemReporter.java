// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.util;

/** Where save/load code reports values it could not write or read. */
@FunctionalInterface
public interface ProblemReporter {
    /** Ignores every problem. */
    ProblemReporter DISCARDING = problem -> {
    };

    void report(String problem);
}
