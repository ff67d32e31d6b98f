package queries;

public class GuideSelection {
}
