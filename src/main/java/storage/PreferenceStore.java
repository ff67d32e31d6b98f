package storage;

public class PreferenceStore {
    public Object putBoolean(String arg0, boolean arg1) {
        return null;
    }

    public Object putInt(int arg0, String arg1) {
        return null;
    }

    public Object remove(String arg0) {
        return null;
    }

    public Object removeAll(String[] arg0) {
        return null;
    }
}
