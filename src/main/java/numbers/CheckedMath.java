package numbers;

public class CheckedMath extends Exception {

    public CheckedMath() {
    }

    public CheckedMath(String message) {
        super(message);
    }

    public CheckedMath(Throwable cause) {
        super(cause);
    }
}
