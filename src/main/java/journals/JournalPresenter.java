/*
 * Its only method, reload, changes no state and always returns null.
 */
package journals;

public class JournalPresenter {

    public Object reload() {
        return null;
    }
}
