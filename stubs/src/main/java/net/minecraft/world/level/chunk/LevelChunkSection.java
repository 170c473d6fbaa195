// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** 16x16x16 block states. */
public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private int nonAir;

    public LevelChunkSection() {
        java.util.Arrays.fill(states, Blocks.AIR.defaultBlockState());
    }

    public BlockState getBlockState(int x, int y, int z) {
        return states[(y << 8) | (z << 4) | x];
    }

    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        int i = (y << 8) | (z << 4) | x;
        BlockState old = states[i];
        if (old.isAir() != state.isAir()) nonAir += state.isAir() ? -1 : 1;
        states[i] = state;
        return old;
    }

    public boolean hasOnlyAir() {
        return nonAir == 0;
    }

    /** The states for saving: a palette of the different states and each block's index in it. */
    public CompoundTag save() {
        List<BlockState> palette = new ArrayList<>();
        int[] indices = new int[states.length];
        for (int i = 0; i < states.length; i++) {
            if (!palette.contains(states[i])) palette.add(states[i]);
            indices[i] = palette.indexOf(states[i]);
        }
        CompoundTag tag = new CompoundTag();
        tag.store("Palette", BlockState.CODEC.listOf(), palette);
        tag.put("States", new IntArrayTag(indices));
        return tag;
    }

    /** Sets the states a {@link #save} wrote. */
    public void load(CompoundTag tag) {
        List<BlockState> palette = tag.read("Palette", BlockState.CODEC.listOf()).orElseThrow();
        int[] indices = ((IntArrayTag) tag.get("States")).getAsIntArray();
        for (int i = 0; i < states.length; i++) {
            setBlockState(i & 15, i >> 8, (i >> 4) & 15, palette.get(indices[i]));
        }
    }

    /** Whether any state in the section matches. */
    public boolean maybeHas(Predicate<BlockState> predicate) {
        for (BlockState state : states) {
            if (predicate.test(state)) return true;
        }
        return false;
    }
}
