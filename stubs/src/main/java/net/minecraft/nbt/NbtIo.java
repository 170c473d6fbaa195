// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Saves a tag tree to a file and reads it back. The format is this project's own: a type byte
 * ({@link Tag#getId()}) before every tag, then its payload, big-endian:
 * <ul>
 *   <li>byte, int, long, float, double: the value;</li>
 *   <li>string: int byte length, then UTF-8 bytes;</li>
 *   <li>list: int count, then each element with its own type byte;</li>
 *   <li>int array: int count, then the ints;</li>
 *   <li>compound: for each entry, type byte, name (as a string), payload; then a 0 byte.</li>
 * </ul>
 * The file holds one compound. {@link EndTag} entries inside a compound are not written.
 */
public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    /**
     * Writes {@code tag} to {@code path}, creating parent directories. The data goes to a
     * temporary file first, which then replaces {@code path}, so a failed write leaves the old
     * file intact.
     */
    public static void write(CompoundTag tag, Path path) throws IOException {
        Path absolute = path.toAbsolutePath();
        Path parent = absolute.getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Path temp = Files.createTempFile(parent, absolute.getFileName().toString(), ".tmp");
        try {
            try (OutputStream file = Files.newOutputStream(temp);
                 DataOutputStream out = new DataOutputStream(new BufferedOutputStream(file))) {
                writeTag(out, tag);
            }
            try {
                Files.move(temp, absolute, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(temp, absolute, StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            Files.deleteIfExists(temp);
        }
    }

    /** Reads a compound written by {@link #write}. */
    public static CompoundTag read(Path path) throws IOException {
        try (InputStream file = Files.newInputStream(path);
             DataInputStream in = new DataInputStream(new BufferedInputStream(file))) {
            byte type = in.readByte();
            if (type != Tag.TAG_COMPOUND) {
                throw new IOException("Root tag must be a compound, found type " + type + " in " + path);
            }
            CompoundTag tag = (CompoundTag) readPayload(in, type, 0);
            if (in.read() != -1) {
                throw new IOException("Trailing data after the root tag in " + path);
            }
            return tag;
        }
    }

    private static void writeTag(DataOutputStream out, Tag tag) throws IOException {
        out.writeByte(tag.getId());
        writePayload(out, tag);
    }

    private static void writePayload(DataOutputStream out, Tag tag) throws IOException {
        switch (tag) {
            case EndTag end -> {
            }
            case ByteTag t -> out.writeByte(t.value());
            case IntTag t -> out.writeInt(t.value());
            case LongTag t -> out.writeLong(t.value());
            case FloatTag t -> out.writeFloat(t.value());
            case DoubleTag t -> out.writeDouble(t.value());
            case StringTag t -> writeString(out, t.value());
            case IntArrayTag t -> {
                int[] values = t.getAsIntArray();
                out.writeInt(values.length);
                for (int value : values) {
                    out.writeInt(value);
                }
            }
            case ListTag t -> {
                out.writeInt(t.size());
                for (Tag element : t) {
                    writeTag(out, element);
                }
            }
            case CompoundTag t -> {
                for (String key : t.keySet()) {
                    Tag value = t.get(key);
                    if (value.getId() == Tag.TAG_END) {
                        continue;
                    }
                    out.writeByte(value.getId());
                    writeString(out, key);
                    writePayload(out, value);
                }
                out.writeByte(Tag.TAG_END);
            }
            default -> throw new IOException("Cannot write tag of type " + tag.getClass().getName());
        }
    }

    private static Tag readTag(DataInputStream in, int depth) throws IOException {
        return readPayload(in, in.readByte(), depth);
    }

    private static Tag readPayload(DataInputStream in, byte type, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("Tags nested deeper than " + MAX_DEPTH);
        }
        switch (type) {
            case Tag.TAG_END:
                return EndTag.INSTANCE;
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(in.readByte());
            case Tag.TAG_INT:
                return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG:
                return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(readString(in));
            case Tag.TAG_INT_ARRAY: {
                int length = readLength(in);
                // Grown while reading, so a corrupt length fails at end of file, not on allocation.
                int[] values = new int[Math.min(length, 1024)];
                for (int i = 0; i < length; i++) {
                    if (i == values.length) {
                        values = Arrays.copyOf(values, Math.min(length, values.length * 2));
                    }
                    values[i] = in.readInt();
                }
                return new IntArrayTag(values);
            }
            case Tag.TAG_LIST: {
                int size = readLength(in);
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readTag(in, depth + 1));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                while (true) {
                    byte entryType = in.readByte();
                    if (entryType == Tag.TAG_END) {
                        return compound;
                    }
                    String key = readString(in);
                    compound.put(key, readPayload(in, entryType, depth + 1));
                }
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        int length = readLength(in);
        byte[] bytes = in.readNBytes(length);
        if (bytes.length != length) {
            throw new EOFException("String cut short: " + bytes.length + " of " + length + " bytes");
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int readLength(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative length " + length);
        }
        return length;
    }
}
