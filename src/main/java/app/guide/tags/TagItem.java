package app.guide.tags;

public class TagItem {
}
