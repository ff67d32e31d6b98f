/*
 * Its constructor takes a list and two long values but keeps none.
 */
package app.subtitle;

public class ChunkInfo {

    public ChunkInfo(java.util.ArrayList a0, long a1, long a2) {
    }
}
