/*
 * Abstract byte range: subclasses report a length and open streams over sub-ranges, and openStream
 * reads the whole range starting at offset zero.
 */
package app.review.binder;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class ByteSource implements Closeable
{
    public abstract long length();
    protected abstract InputStream openSlice(long offset, long length) throws IOException;

    public final synchronized InputStream openStream() throws IOException {
        return openSlice(0L, length());
    }
}
