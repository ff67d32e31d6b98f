/*
 * Event with a type code, plus a target and label for type 2.
 */
package app.filter2;

import app.api.ApiResponse;

public final class FilterEvent {
    public ApiResponse target;
    public String label;
    public final int type;

    public FilterEvent(int i) {
        this.type = i;
    }
}
