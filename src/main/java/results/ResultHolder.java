package results;

/**
 * Holds the value a result carries.
 */
public class ResultHolder {
    public Object value;

    public ResultHolder() {
    }

    public ResultHolder(Object value) {
        this.value = value;
    }
}
