package storage;

/** The preference store under its storage name: see app.ui.PreferenceStore. */
public abstract class PreferenceStore extends app.ui.PreferenceStore {
    protected PreferenceStore() {
    }
}
