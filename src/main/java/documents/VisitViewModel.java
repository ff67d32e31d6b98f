package documents;

public class VisitViewModel {
}
