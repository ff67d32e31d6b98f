/*
 * Filter snapshot whose mode is fixed at construction while its dates, open and flag are filled in
 * afterwards; isActive is true only for modes 1 and 2.
 */
package app.filter3;

import java.time.OffsetDateTime;

public final class FilterState {
    public final int mode;
    public OffsetDateTime start;
    public OffsetDateTime end;
    public boolean open;
    public Boolean flag;
    public OffsetDateTime altStart;
    public OffsetDateTime altEnd;

    public FilterState(int mode) {
        this.mode = mode;
    }

    public final boolean isActive() {
        int mode = this.mode;
        return mode == 2 || mode == 1;
    }
}
