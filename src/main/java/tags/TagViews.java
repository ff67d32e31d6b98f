package tags;

public class TagViews {
}
