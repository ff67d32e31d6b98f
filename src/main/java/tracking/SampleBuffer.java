/*
 * Sample store behind CellTracker.samples: a raw list and three int indices, all starting at 0.
 */
package tracking;

import java.util.ArrayList;

public class SampleBuffer {
    public ArrayList entries = new ArrayList();
    public int lastIndex;
    public int readIndex;
    public int writeIndex;
}
