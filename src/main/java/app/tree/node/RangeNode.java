package app.tree.node;

import app.codec.core.output.EncodedOutput;

/**
 * Stands for the bytes of data from start (inclusive) to end (exclusive); ROOT is the empty range.
 */
class RangeNode extends Node {
    final int start;
    final int end;

    RangeNode(Node parent, int start, int end) {
        super(parent);
        this.start = start;
        this.end = end;
    }

    // Appends the bytes themselves.
    @Override
    void write(EncodedOutput output, byte[] data) {
        // Writes end - start bytes: start 2 and end 5 write data[2], data[3] and data[4].
        output.write(data, start, end - start);
    }
}
