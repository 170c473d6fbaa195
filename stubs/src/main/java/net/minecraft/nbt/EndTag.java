// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.nbt;

/** The "nothing" tag ({@link NbtOps#empty()}). */
public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override
    public byte getId() {
        return TAG_END;
    }

    @Override
    public EndTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return "END";
    }
}
