package tasks;

public class StringConcat {
    public static String appendAll(int arg0, String arg1, StringBuilder arg2) {
        return null;
    }
}
