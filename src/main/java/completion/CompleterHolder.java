package completion;

public class CompleterHolder {
}
