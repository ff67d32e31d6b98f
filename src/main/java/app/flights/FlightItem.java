/*
 * List row for one scheduled flight. Its position in the source array serves as its id. The route
 * label and raw JSON, together with that position, decide whether a redrawn row has changed.
 */
package app.flights;

import java.util.Objects;

import ui.list.Identifiable;

public final class FlightItem implements Identifiable {
    /**
     * Position of the flight in the scheduledFlights array, which getId returns.
     */
    public final int index;

    public String routeText;
    public String json;

    public FlightItem(int index) {
        this.index = index;
    }

    @Override
    public int getId() {
        return index;
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        // Requires the exact same class, so an instance of a subclass never counts as equal
        // content.
        if (FlightItem.class == other.getClass()) {
            FlightItem extraItem = (FlightItem) other;
            if (this.index == extraItem.index
                    && Objects.equals(this.routeText, extraItem.routeText)
                    && Objects.equals(this.json, extraItem.json)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that areContentsTheSame compares.
        return Objects.hash(index, routeText, json);
    }
}
