package visibility;

public class VisibilityToggleListener {
}
