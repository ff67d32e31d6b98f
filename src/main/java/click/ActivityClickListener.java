package click;

public class ActivityClickListener {
}
