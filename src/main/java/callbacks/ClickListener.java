package callbacks;

public class ClickListener {
}
