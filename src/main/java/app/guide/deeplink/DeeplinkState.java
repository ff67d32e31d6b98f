/*
 * Holds an active flag, a day number and an untyped list of guides.
 */
package app.guide.deeplink;

import java.util.List;

public class DeeplinkState {
    public boolean active;
    public int dayNumber;
    public List guides;
}
