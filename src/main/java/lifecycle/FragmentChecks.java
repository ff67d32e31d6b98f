package lifecycle;

public class FragmentChecks {
}
