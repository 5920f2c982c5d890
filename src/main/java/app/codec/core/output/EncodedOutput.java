package app.codec.core.output;

import java.io.ByteArrayOutputStream;

/**
 * Growing buffer that encoded pieces are appended to in order; toByteArray() gives the result.
 */
public class EncodedOutput extends ByteArrayOutputStream {
    /**
     * Appends the value as four bytes, most significant first.
     */
    public void writeInt(int value) {
        // write keeps only the low eight bits, so each shift picks one byte: 0x01020304 gives 01
        // 02 03 04.
        write(value >>> 24);
        write(value >>> 16);
        write(value >>> 8);
        write(value);
    }
}
