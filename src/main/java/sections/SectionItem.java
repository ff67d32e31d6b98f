package sections;

public class SectionItem {
}
