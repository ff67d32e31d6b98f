package input;

public class InputConnectionWrapper {
}
