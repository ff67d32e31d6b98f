package api;

public class ApiService {

    public static Object deleteJournal(Object a0, Object a1) {
        return null;
    }

    public static Object registerTraveler(Object a0) {
        return null;
    }

    public static Object sendLocation(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return null;
    }
}
