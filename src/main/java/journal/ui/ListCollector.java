/*
 * A Consumer that appends a converted form of each accepted value to a shared target list, with
 * the conversion chosen by mode. Mode 0 adds a PictureItem's code, and mode 1 copies a tracker's
 * id, name, symbol and url into a new ListItem. Mode 2 loads a class by name, and any other mode
 * adds the value cast to CharSequenceTranslator.
 */
package journal.ui;

import java.util.ArrayList;
import java.util.function.Consumer;

import app.poi.AnalyticsTracker;
import app.dialog3.ListItem;
import app.pictures.PictureItem;

import org.apache.commons.text.translate.CharSequenceTranslator;

public final class ListCollector implements Consumer {
    public final int mode;
    public final ArrayList target;

    public ListCollector(int mode, ArrayList target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void accept(Object v) {
        switch (mode) {
            case 0:
                target.add(((PictureItem) v).code);
                break;
            case 1:
                AnalyticsTracker tracker = (AnalyticsTracker) v;
                ListItem item = new ListItem();
                item.itemId = tracker.id;
                item.subtitle = tracker.name;
                item.detail = tracker.symbol;
                item.label = tracker.url;
                target.add(item);
                break;

            case 2:
                // A class name becomes its class, or null when it does not load.
                try {
                    // Because a failed load still adds an entry, the target keeps exactly one
                    // element per accepted name, in input order.
                    target.add(Class.forName((String) v));
                } catch (Exception ex) {
                    target.add(null);
                }
                break;
            default:
                target.add((CharSequenceTranslator) v);
        }
    }
}
