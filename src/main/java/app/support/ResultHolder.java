package app.support;

public class ResultHolder {

    public ResultHolder(int a0) {
    }

    public Object getCode() {
        return null;
    }
}
