package app.tree.node;

import app.codec.core.output.EncodedOutput;

/**
 * Refers to the same bytes as a range, from start (inclusive) to end (exclusive), without
 * carrying them.
 */
final class SpanNode extends RangeNode {
    SpanNode(Node parent, int start, int end) {
        super(parent, start, end);
    }

    // Appends only where the bytes are: the start, then the length.
    @Override
    void write(EncodedOutput output, byte[] data) {
        // Always eight bytes, however long the span: start 2 and end 5 write 00000002, then
        // 00000003.
        output.writeInt(start);
        output.writeInt(end - start);
    }
}
