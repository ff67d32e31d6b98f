package sync;

public class DataHelpers {

    public static android.database.Cursor query(Object a0, Object a1, Object a2) {
        return null;
    }

    public static Object startSync(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
        return null;
    }
}
