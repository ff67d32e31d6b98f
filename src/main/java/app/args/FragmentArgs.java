package app.args;

public class FragmentArgs {
}
