/*
 * Holds a fixed flags value; the no-argument constructor uses -256.
 */
package app.work;

public final class FlaggedHolder extends ProcessorBase {
    public final int flags;

    public FlaggedHolder(int flags) {
        this.flags = flags;
    }

    public FlaggedHolder() {
        this(-256);
    }
}
