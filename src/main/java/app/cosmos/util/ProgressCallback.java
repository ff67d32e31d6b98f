/*
 * Reports progress as a current count against a maximum, tagged with a type value.
 */
package app.cosmos.util;

public interface ProgressCallback {

    void onProgress(int typ, int cur, int max);

}
