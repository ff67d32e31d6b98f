package app.task;

public class FragmentTask {
}
