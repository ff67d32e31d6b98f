/*
 * Its get method takes a Context and returns without doing anything.
 */
package settings;

public class AppSettings {

    public static void get(android.content.Context a0) {
    }
}
