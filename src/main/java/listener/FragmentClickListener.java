package listener;

public class FragmentClickListener {
}
