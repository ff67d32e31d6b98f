package prefstore;

public class PreferenceStore {
}
