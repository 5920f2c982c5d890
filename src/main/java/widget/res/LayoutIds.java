/*
 * Holds a single int constant, ids, which is inlined into any class that reads it.
 */
package widget.res;

public final class LayoutIds {
    public static final int ids = 2130903040;
}
