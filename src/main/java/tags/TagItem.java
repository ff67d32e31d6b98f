package tags;

public class TagItem {
}
