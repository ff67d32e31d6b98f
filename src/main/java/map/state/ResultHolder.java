/*
 * Mutable entries list and count kept next to a capacity fixed at construction; entries starts
 * null.
 */
package map.state;

import java.util.ArrayList;

public final class ResultHolder {

    public final int capacity;

    public ArrayList entries;
    public int count;

    public ResultHolder(int capacity) {
        this.capacity = capacity;
    }
}
