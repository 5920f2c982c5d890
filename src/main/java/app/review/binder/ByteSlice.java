/*
 * Exposes a window of another ByteSource, kept inside that source's bounds, and serves reads by
 * delegating to the source's openSlice.
 */
package app.review.binder;

import java.io.IOException;
import java.io.InputStream;

public final class ByteSlice extends ByteSource
{

    @Override public final void close() {
        // Nothing to release.
    }

    /**
     * Pins a position into the range 0 to source.length(); with a 100-byte source, -5 becomes 0
     * and 130 becomes 100.
     */
    private final long clamp(long pos) {
        if (pos < 0) return 0;
        return (pos > source.length())
                ? source.length() : pos;
    }

    @Override public final long length() { return limit - offset; }

    @Override protected final InputStream openSlice(long offset, long length)
            throws IOException
    {
        long start = clamp(this.offset);
        long sliceLength = clamp(start + length) - start;
        return source.openSlice(start, sliceLength);
    }

    private final ByteSource source;
    private final long offset, limit;
    public ByteSlice(ByteSource source, long offset, long length) {
        // Must be assigned before the next two lines, because clamp reads source.length().
        this.source = source;
        this.offset = clamp(offset);
        this.limit  = clamp(this.offset + length);
    }
}
