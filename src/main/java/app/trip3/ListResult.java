/*
 * Pairs a DeleteTaskFactory with an untyped item list, holding both in final fields so they travel
 * together as one result.
 */
package app.trip3;

import java.util.ArrayList;

import tasks.DeleteTaskFactory;

public final class ListResult {

    public final DeleteTaskFactory result;
    public final ArrayList items;

    public ListResult(DeleteTaskFactory result, ArrayList items) {
        this.result = result;
        this.items = items;
    }
}
