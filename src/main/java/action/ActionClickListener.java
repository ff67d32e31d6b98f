package action;

public class ActionClickListener {
}
