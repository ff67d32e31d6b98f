package journals;

public class JournalPresenter {
}
