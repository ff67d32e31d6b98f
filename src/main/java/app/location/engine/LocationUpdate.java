package app.location.engine;

import java.util.ArrayList;
import java.util.List;

/** A batch of locations from the location engine, oldest first. */
public class LocationUpdate {
    public final List locations = new ArrayList();
}
