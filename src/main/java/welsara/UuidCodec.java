package welsara;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * A UUID as the 16 bytes that other plug-ins' tables keep it in.
 */
final class UuidCodec {
    public static final byte[] toBytes(@NotNull UUID uuid) {
        // Big-endian, as ByteBuffer writes by default, with the most significant half first.
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    public static final UUID fromBytes(@NotNull byte[] bytes) {
        // Reads only the first 16 bytes; a shorter array throws BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
