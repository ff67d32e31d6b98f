package app.sync;

import java.util.HashMap;

/** A section of the guide index: its main file, its file for each language and its popularity file. */
public class Subject {
    public int id = -1;
    public UrlEntry urlMain;
    public HashMap<String, UrlEntry> urlLanguages;
    public UrlEntry poiPopularities;
}
