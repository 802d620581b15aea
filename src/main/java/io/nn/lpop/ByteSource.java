/*
 * Declares a read contract that joins okio's Source with NIO's ReadableByteChannel, so one
 * implementing object can be passed to either okio code or channel-based code. Both parents
 * declare close(), so a single implementation covers both. On top of that it declares fixed-width
 * reads, string reads with a chosen Charset, searches for a byte or a ByteString, range
 * comparisons, and bulk copies into a Buffer or a Sink. The interface holds no state or code of
 * its own, so buffering and end-of-input handling rest with each implementation.
 */
package io.nn.lpop;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;
import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;

/** A buffered {@link Source} that reads primitives, strings, byte arrays and byte strings. */
public interface ByteSource extends Source, ReadableByteChannel {

    /** Returns a source that reads ahead without consuming this source's bytes. */
    @NotNull
    ByteSource peek();

    /**
     * This method and the ranged overload below return an int that callers must inspect, while
     * readFully returns nothing.
     */
    int read(@NotNull byte[] sink) throws IOException;

    int read(@NotNull byte[] sink, int offset, int byteCount) throws IOException;

    byte readByte() throws IOException;

    void readFully(@NotNull byte[] sink) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    /** Returns true if at least {@code byteCount} bytes are available. */
    boolean request(long byteCount) throws IOException;

    /** Reads and discards {@code byteCount} bytes from this source. */
    void skip(long byteCount) throws IOException;

    @NotNull
    ByteString readByteString() throws IOException;

    /** Returns an {@link InputStream} that reads data from this source. */
    @NotNull
    InputStream inputStream();

    boolean rangeEquals(long offset, @NotNull ByteString bytes) throws IOException;

    long readLongLe() throws IOException;

    short readShortLe() throws IOException;

    @Nullable
    String readUtf8LineOrNull() throws IOException;

    long indexOfByte(byte b) throws IOException;

    long indexOfByteFrom(byte b, long fromIndex) throws IOException;

    long indexOfByteStringFrom(@NotNull ByteString bytes, long fromIndex) throws IOException;

    /**
     * The Kotlin deprecation is at warning level, so existing Kotlin callers still compile. The
     * annotation points them to getBuffer(), declared below with the same Buffer return type.
     */
    @kotlin.Deprecated(level = DeprecationLevel.WARNING, message = "moved to val: use getBuffer() instead", replaceWith = @ReplaceWith(expression = "buffer", imports = {}))
    @NotNull
    Buffer buffer();

    @NotNull
    byte[] readByteArrayOfLength(long byteCount) throws IOException;

    /** Returns true if there are no more bytes in this source. */
    boolean exhausted() throws IOException;

    @NotNull
    String readUtf8() throws IOException;

    @NotNull
    String readUtf8Line() throws IOException;

    @NotNull
    String readUtf8Bytes(long byteCount) throws IOException;

    long indexOfByteString(@NotNull ByteString bytes) throws IOException;

    long readDecimalLong() throws IOException;

    boolean rangeEqualsOffset(
        long offset,
        @NotNull ByteString bytes,
        int bytesOffset,
        int byteCount
    ) throws IOException;

    int readIntLe() throws IOException;

    long readHexadecimalUnsignedLong() throws IOException;

    @NotNull
    Buffer getBuffer();

    @NotNull
    String readUtf8LineLimited(long limit) throws IOException;

    /**
     * This search takes both a start index and an end index, while indexOfByteFrom takes only a
     * start.
     */
    long indexOfByteRange(
        byte b,
        long fromIndex,
        long toIndex
    ) throws IOException;

    long indexOfElement(@NotNull ByteString targetBytes) throws IOException;

    @NotNull
    String readStringCharset(
        long byteCount,
        @NotNull Charset charset
    ) throws IOException;

    @NotNull
    String readStringAll(@NotNull Charset charset) throws IOException;

    /**
     * This copy targets only an okio Buffer and returns nothing; readAllInto below accepts any
     * Sink and returns a long.
     */
    void copyToSink(@NotNull Buffer sink, long byteCount) throws IOException;

    @NotNull
    ByteString readByteStringOf(long byteCount) throws IOException;

    @NotNull
    byte[] readByteArrayAll() throws IOException;

    void requireBytes(long byteCount) throws IOException;

    int readCodePoint() throws IOException;

    long indexOfElementFrom(@NotNull ByteString targetBytes, long fromIndex) throws IOException;

    long readAllInto(@NotNull Sink sink) throws IOException;

    int selectOption(@NotNull Options options) throws IOException;
}
