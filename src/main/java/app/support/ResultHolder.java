package app.support;

/** The result code of a session operation (0 success, 1 cancelled, -1 failed). */
public class ResultHolder {
    public final int code;

    public ResultHolder(int a0) {
        this.code = a0;
    }

    public Object getCode() {
        return code;
    }
}
