package app.sync;

import java.util.HashMap;

/**
 * The tag sections of the guide, by section type: name, code and colour, as the guide's tag
 * configuration gives them.
 */
public final class TagTypes {
    public static final HashMap<Integer, String[]> typeLabels = new HashMap<>();

    private TagTypes() {
    }
}
