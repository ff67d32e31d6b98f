package app.map.labels;

import java.util.ArrayList;

/**
 * The label state of one tile: whether it was drawn, and the markers placed on it.
 */
public class Cell {

    public boolean rendered;
    public ArrayList<MarkerShape> markers;
}
