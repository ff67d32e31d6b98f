package clicks;

public class FragmentClickListener {
}
