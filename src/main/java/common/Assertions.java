package common;

import app.support.ResultHolder;

public class Assertions {
    public static Object checkNotNull(ResultHolder arg0, String arg1) {
        return null;
    }
}
