/*
 * Deprecated abstract `EntityStream` whose every member, constructor included, throws
 * `RuntimeException("Stub!")`. As a result, no method here writes, flushes or reports metrics.
 * Because the constructor throws, no subclass can be instantiated.
 */
package io.nn.lpop;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.params.HttpParams;

@Deprecated
public abstract class StubEntityWriter implements EntityStream {
    @Deprecated
    public StubEntityWriter() {
        // Every subclass constructor runs this first, so constructing any subclass throws before
        // its own code runs.
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public TransferMetrics getMetrics() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public void finish() throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public void flush() throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public void setInputData(InputData inputData) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public void setContentType(String contentType) throws IOException {
        throw new RuntimeException("Stub!");
    }

    /**
     * Not an interface override, and unlike the other write methods it declares no `IOException`.
     */
    @Deprecated
    public void writeEntity(OutputStream out, int i, HttpParams httpParams) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The three `write` overloads mirror the array-slice, whole-array and single-byte forms of
     * `OutputStream.write`.
     */
    @Override
    @Deprecated
    public void write(byte[] buffer, int offset, int length) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public void write(byte[] buffer) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public void write(int oneByte) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
