package app.sync;

import java.util.HashMap;

/** A city of the guide index with its subjects by id. */
public class City {
    public HashMap<String, Subject> subjects;
}
