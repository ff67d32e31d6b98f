/*
 * A class whose constructor accepts an Android Context and keeps no state.
 */
package render;

public class ClauseUtil {

    public ClauseUtil(android.content.Context a0) {
    }
}
