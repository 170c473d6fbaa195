// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.UUID;
import java.util.stream.IntStream;

/** UUID serialization. */
public final class UUIDUtil {
    /**
     * A UUID as 4 ints, most significant first, written with {@link DynamicOps#createIntList}
     * (an {@code IntArrayTag} in tags). Reading needs exactly 4 ints.
     */
    public static final Codec<UUID> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, UUID input) {
            long most = input.getMostSignificantBits();
            long least = input.getLeastSignificantBits();
            return DataResult.success(ops.createIntList(IntStream.of(
                    (int) (most >> 32), (int) most, (int) (least >> 32), (int) least)));
        }

        @Override
        public <T> DataResult<UUID> parse(DynamicOps<T> ops, T input) {
            return ops.getIntStream(input).flatMap(stream -> {
                int[] ints = stream.toArray();
                if (ints.length != 4) {
                    return DataResult.error(() -> "A UUID needs 4 ints, found " + ints.length + ": " + input);
                }
                return DataResult.success(new UUID(pack(ints[0], ints[1]), pack(ints[2], ints[3])));
            });
        }

        @Override
        public String toString() {
            return "UUID";
        }
    };

    private UUIDUtil() {
    }

    private static long pack(int high, int low) {
        return (long) high << 32 | low & 0xFFFFFFFFL;
    }
}
