package storage;

public class PreferenceStore {
}
