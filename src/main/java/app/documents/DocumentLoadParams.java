/*
 * Holds the inputs for a document load in final fields: the offline flag to apply, whether to
 * reuse a supplied list, and that list.
 */
package app.documents;

import java.util.ArrayList;

public final class DocumentLoadParams {
    public final boolean selected;
    public final boolean useGivenItems;
    public final ArrayList items;

    public DocumentLoadParams(boolean selected, boolean useGivenItems, ArrayList items) {
        this.selected = selected;
        this.useGivenItems = useGivenItems;
        this.items = items;
    }
}
