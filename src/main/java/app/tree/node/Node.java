/*
 * Nodes form a chain linked to their parents, each new node made from an existing one through
 * childRange or childSpan and written against a byte array.
 */
package app.tree.node;

import app.codec.core.output.EncodedOutput;

abstract class Node {
    // Empty starting node that every chain builds on.
    static final Node ROOT = new RangeNode(null, 0, 0);
    /**
     * Null for ROOT, so a walk up through getParent ends there.
     */
    private final Node parent;

    Node(Node parent) {
        this.parent = parent;
    }

    final Node childRange(int start, int end) {
        return new RangeNode(this, start, end);
    }

    final Node childSpan(int start, int end) {
        return new SpanNode(this, start, end);
    }

    abstract void write(EncodedOutput output, byte[] data);

    final Node getParent() {
        return parent;
    }
}
