package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.block.BirdPerchBlock;
import com.gallevan.vanillapets.block.BowlBlock;
import com.gallevan.vanillapets.block.CatTreeBlock;
import com.gallevan.vanillapets.block.LitterBoxBlock;
import com.gallevan.vanillapets.block.PeePadBlock;
import com.gallevan.vanillapets.block.PetBedBlock;
import com.gallevan.vanillapets.block.TroughBlock;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

import org.jspecify.annotations.Nullable;

/**
 * Queries the world for useful blocks (bowls and such) around a pet. Scans
 * individual loaded chunk sections directly instead of surveying every chunk
 * in the area, and never forces an unloaded chunk to generate.
 */
public final class PetWorld {
    /** Outdoor criteria use their own fixed radius; bowls follow the config. */
    public static final int NATURE_RANGE = 10;
    public static int searchRange() {
        return PetServerConfig.get().searchRange;
    }
    /**
     * Repeated queries within 40 ticks of a scan can reuse its answer instead of scanning again.
     */
    private static final int CACHE_TICKS = 40; // scan at most once per 2 seconds
    /**
     * A cached answer is only reused while the animal stays within 2 blocks of where that scan
     * ran.
     */
    private static final double CACHE_MOVE = 2.0D;

    /** Object kinds whose search result is remembered per animal. */
    private enum Query { PERCH, PET_BED, CAT_TREE, DOOR }

    /** A completed scan: where it was run, how, and the position it found. */
    private record Cached(long time, BlockPos center, int radius, @Nullable BlockPos result) { }
    /**
     * Entries are dropped once their animal is no longer referenced. A WeakHashMap is not
     * synchronized, so all calls must stay on one thread.
     */
    private static final Map<Animal, Cached[]> CACHE = new WeakHashMap<>();

    private PetWorld() { }

    /** Finds the nearest pleasant spot of the given kind, or null. */
    public static @Nullable BlockPos find(ServerLevel level, Animal self, SeekKind kind) {
        BlockPos origin = self.blockPosition();
        return switch (kind) {
            case FOOD_BOWL -> findNearest(level, origin, searchRange(),
                state -> BowlBlock.hasServing(state, BowlBlock.Kind.FOOD), pos -> true);
            case WATER_BOWL -> findNearest(level, origin, searchRange(),
                state -> BowlBlock.hasServing(state, BowlBlock.Kind.WATER), pos -> true);
            case FOOD_TROUGH -> findNearest(level, origin, searchRange(),
                state -> TroughBlock.hasServing(state, TroughBlock.Kind.FEED), pos -> true);
            case WATER_TROUGH -> findNearest(level, origin, searchRange(),
                state -> TroughBlock.hasServing(state, TroughBlock.Kind.WATER), pos -> true);
            case LITTER_BOX -> findNearest(level, origin, searchRange(), LitterBoxBlock::isUsable, pos -> true);
            case PEE_PAD -> findNearest(level, origin, searchRange(), PeePadBlock::isUsable, pos -> true);
            case OUTDOORS -> {
                // The state test matches the ground block, and the position test checks the air
                // spot one block above it.
                BlockPos ground = findNearest(level, origin, NATURE_RANGE, PetWorld::isOutdoorGround,
                        pos -> isOutdoorSpot(level, pos.above()));
                // The pet goes to the air block above the ground, not into the ground itself.
                yield ground == null ? null : ground.above();
            }
            case GRASS -> findNearest(level, origin, NATURE_RANGE,
                state -> state.is(Blocks.GRASS_BLOCK), pos -> level.getBlockState(pos.above()).isAir());
            case WATER_SOURCE -> findNearest(level, origin, NATURE_RANGE,
                state -> state.getFluidState().is(FluidTags.WATER) && state.getFluidState().isSource(),
                pos -> level.getBlockState(pos.above()).isAir());
        };
    }

    /** Whether a spot still fits what the pet wants from it (for walking to it). */
    public static boolean isStillValid(ServerLevel level, BlockPos pos, SeekKind kind) {
        BlockState state = level.getBlockState(pos);
        return switch (kind) {
            case FOOD_BOWL -> BowlBlock.hasServing(state, BowlBlock.Kind.FOOD);
            case WATER_BOWL -> BowlBlock.hasServing(state, BowlBlock.Kind.WATER);
            case FOOD_TROUGH -> TroughBlock.hasServing(state, TroughBlock.Kind.FEED);
            case WATER_TROUGH -> TroughBlock.hasServing(state, TroughBlock.Kind.WATER);
            case LITTER_BOX -> LitterBoxBlock.isUsable(state);
            case PEE_PAD -> PeePadBlock.isUsable(state);
            case OUTDOORS -> isOutdoorSpot(level, pos);
            case GRASS -> state.is(Blocks.GRASS_BLOCK);
            case WATER_SOURCE -> state.getFluidState().is(FluidTags.WATER);
        };
    }

    /** The nearest bird perch. */
    public static @Nullable BlockPos findPerch(ServerLevel level, Animal self) {
        // Perches use the configured search range, like bowls.
        return cached(level, self, Query.PERCH, searchRange(), BirdPerchBlock::isPerch);
    }

    /** The nearest pet bed within the given range. */
    public static @Nullable BlockPos findPetBed(ServerLevel level, Animal self, int range) {
        // The cache also keys on the radius, so a call with a different range forces a rescan.
        return cached(level, self, Query.PET_BED, range, PetWorld::isPetBed);
    }

    /** The nearest cat tree's lower half, to climb and sleep on. */
    public static @Nullable BlockPos findCatTree(ServerLevel level, Animal self) {
        return cached(level, self, Query.CAT_TREE, searchRange(),
                state -> CatTreeBlock.isCatTree(state) && CatTreeBlock.isLowerHalf(state));
    }

    /** The lower half of the nearest door. */
    public static @Nullable BlockPos findDoor(ServerLevel level, Animal self) {
        return cached(level, self, Query.DOOR, searchRange(),
                state -> state.is(BlockTags.DOORS)
                        && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER);
    }

    /** The species' favorite resting place, by whatever it uses: perch or bed. */
    public static @Nullable BlockPos findRestPlace(ServerLevel level, Animal self) {
        if (PetSpecies.usesPerch(self)) {
            return findPerch(level, self);
        }
        if (PetSpecies.usesPetBed(self)) {
            // This shares the PET_BED cache slot with findPetBed, so alternating between this
            // range and another rescans every time.
            return cached(level, self, Query.PET_BED, searchRange(), PetWorld::isPetBed);
        }
        return null;
    }

    private static boolean isOutdoorGround(BlockState state) {
        return state.is(BlockTags.SUBSTRATE_OVERWORLD) || state.is(BlockTags.SAND);
    }

    /** Open ground with a clear view of the sky: a spot to do outdoor things on. */
    public static boolean isOutdoorSpot(ServerLevel level, BlockPos pos) {
        // Here pos is the spot the pet stands in, and the ground is the block below it.
        return isOutdoorGround(level.getBlockState(pos.below()))
                && level.getBlockState(pos).isAir()
                && level.canSeeSky(pos);
    }

    private static boolean isPetBed(BlockState state) {
        return state.getBlock() instanceof PetBedBlock;
    }

    private static @Nullable BlockPos cached(ServerLevel level, Animal self, Query query, int range,
                                             Predicate<BlockState> predicate) {
        long now = level.getGameTime();
        BlockPos here = self.blockPosition();
        // The array is sized by the number of Query kinds and indexed by ordinal, one slot per
        // kind.
        Cached[] cache = CACHE.computeIfAbsent(self, key -> new Cached[Query.values().length]);
        Cached cached = cache[query.ordinal()];
        if (cached != null
                && now - cached.time() < CACHE_TICKS
                && now >= cached.time() // time reset (/time set) should reset the cache too
                && cached.radius() == range
                && cached.center().closerThan(here, CACHE_MOVE)
                // A remembered block may since have changed, so validate the
                // block itself before repeating an old answer.
                && (cached.result() == null
                        || predicate.test(level.getBlockState(cached.result())))) {
            // A null result is cached too, so "nothing found" repeats for up to 40 ticks even if a
            // matching block is placed.
            return cached.result();
        }
        // A fresh scan is centred on the animal's current position, which becomes the new cache
        // centre.
        BlockPos result = findNearest(level, here, range, predicate, pos -> true);
        cache[query.ordinal()] = new Cached(now, here, range, result);
        return result;
    }

    /**
     * Nearest matching state that satisfies the position predicate, within the
     * inclusive axis-aligned radius. Distances are squared, and the inspected
     * sections are ordered nearest-first so the scan can stop as soon as no
     * closer match can be in the range.
     */
    public static @Nullable BlockPos findNearest(ServerLevel level, BlockPos origin, int range,
                                          Predicate<BlockState> statePredicate,
                                          Predicate<BlockPos> posPredicate) {
        int minX = origin.getX() - range;
        int maxX = origin.getX() + range;
        // Only Y is clamped to the build limits. Out-of-world X/Z columns are simply not loaded
        // and get skipped below.
        int minY = Math.max(level.getMinY(), origin.getY() - range);
        int maxY = Math.min(level.getMaxY(), origin.getY() + range);
        int minZ = origin.getZ() - range;
        int maxZ = origin.getZ() + range;

        List<Candidate> candidates = new ArrayList<>();
        // For example, range 16 around x = 5 gives minX = -11 and maxX = 21, which covers section
        // columns -1 to 1.
        for (int cx = SectionPos.blockToSectionCoord(minX); cx <= SectionPos.blockToSectionCoord(maxX); cx++) {
            for (int cz = SectionPos.blockToSectionCoord(minZ); cz <= SectionPos.blockToSectionCoord(maxZ); cz++) {
                // getChunkNow returns null for chunks that are not loaded, so those areas are left
                // unsearched.
                LevelChunk chunk = level.getChunkSource().getChunkNow(cx, cz); // never force-load
                if (chunk == null) {
                    continue;
                }
                for (int sectionY = SectionPos.blockToSectionCoord(minY); sectionY <= SectionPos.blockToSectionCoord(maxY); sectionY++) {
                    int index = chunk.getSectionIndexFromSectionY(sectionY);
                    // This guards against a section Y outside the chunk's section array.
                    if (index < 0 || index >= chunk.getSections().length) {
                        continue;
                    }
                    LevelChunkSection section = chunk.getSection(index);
                    // The palette may still list states that are no longer placed. This test can
                    // only rule a section out; it never confirms a match.
                    if (section.hasOnlyAir() || !section.maybeHas(statePredicate)) {
                        continue; // cheap palette-based skip of useless sections
                    }
                    int baseX = SectionPos.sectionToBlockCoord(cx);
                    int baseY = SectionPos.sectionToBlockCoord(sectionY);
                    int baseZ = SectionPos.sectionToBlockCoord(cz);
                    // Squared distance from the origin to the section inside
                    // the clamped search box — a lower bound for every block.
                    double closest = Mth.square(gap(origin.getX(), Math.max(minX, baseX), Math.min(maxX, baseX + 15)))
                            + Mth.square(gap(origin.getY(), Math.max(minY, baseY), Math.min(maxY, baseY + 15)))
                            + Mth.square(gap(origin.getZ(), Math.max(minZ, baseZ), Math.min(maxZ, baseZ + 15)));
                    candidates.add(new Candidate(section, baseX, baseY, baseZ, closest));
                }
            }
        }
        // Candidates are sorted by their lower bound, ascending, so the cutoff below is valid.
        candidates.sort(Comparator.comparingDouble(Candidate::closest));

        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (Candidate candidate : candidates) {
            // Every later candidate has a bound at least this large, so none can hold a block
            // closer than the best so far. The >= also lets an earlier find win a tie.
            if (candidate.closest() >= bestDistance) {
                break;
            }
            LevelChunkSection section = candidate.section();
            int baseX = candidate.baseX();
            int baseY = candidate.baseY();
            int baseZ = candidate.baseZ();
            for (int y = Math.max(minY, baseY); y <= Math.min(maxY, baseY + 15); y++) {
                for (int z = Math.max(minZ, baseZ); z <= Math.min(maxZ, baseZ + 15); z++) {
                    for (int x = Math.max(minX, baseX); x <= Math.min(maxX, baseX + 15); x++) {
                        pos.set(x, y, z);
                        double distance = pos.distSqr(origin);
                        // The cheap distance test runs first. The state test reads only the
                        // section. The position test runs last because it may read the world.
                        if (distance < bestDistance
                                && statePredicate.test(section.getBlockState(x - baseX, y - baseY, z - baseZ))
                                && posPredicate.test(pos)) {
                            bestDistance = distance;
                            // pos is reused on every iteration, so the match must be copied.
                            best = pos.immutable();
                        }
                    }
                }
            }
        }
        return best;
    }

    private static int gap(int value, int min, int max) {
        // Returns 0 when the value lies inside [min, max], otherwise the distance to the nearer
        // end.
        return value < min ? min - value : (value > max ? value - max : 0);
    }

    /** A loaded chunk section inside the search box, with its distance lower bound. */
    private record Candidate(LevelChunkSection section, int baseX, int baseY, int baseZ, double closest) { }
}
