// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.chunk;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;

/** A 16-wide column of sections from the level's bottom to its top. */
public class LevelChunk {
    private final Level level;
    private final int x;
    private final int z;
    private final LevelChunkSection[] sections;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
        sections = new LevelChunkSection[(level.getMaxY() - level.getMinY() + 1) >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public int getSectionIndexFromSectionY(int sectionY) {
        return sectionY - SectionPos.blockToSectionCoord(level.getMinY());
    }

    public LevelChunkSection[] getSections() {
        return sections;
    }

    public LevelChunkSection getSection(int index) {
        return sections[index];
    }

    public int x() {
        return x;
    }

    public int z() {
        return z;
    }
}
