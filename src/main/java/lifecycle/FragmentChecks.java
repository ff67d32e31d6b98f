package lifecycle;

public class FragmentChecks {

    public FragmentChecks() {
    }

    public static boolean isFragmentUnavailable(journal.MapJournalFragment a0) {
        return false;
    }
}
