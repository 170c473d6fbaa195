// Stand-in for Mojang Brigadier (written for this project from the mod's calls; not the library's code).
package com.mojang.brigadier;

/** Text of an error or feedback message. */
public interface Message {
    String getString();
}
