// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** 7 bits a byte, the high bit set while more follow. */
public final class VarInt {
    private VarInt() {
    }

    public static ByteBuf write(ByteBuf buf, int value) {
        writeLong(buf, value & 0xFFFFFFFFL);
        return buf;
    }

    public static int read(ByteBuf buf) {
        return (int) readLong(buf);
    }

    public static void writeLong(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    public static long readLong(ByteBuf buf) {
        long value = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            shift += 7;
            if (shift > 70) throw new IllegalStateException("VarLong too big");
        } while ((b & 0x80) != 0);
        return value;
    }
}
