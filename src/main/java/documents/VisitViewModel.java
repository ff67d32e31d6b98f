package documents;

public class VisitViewModel {
    public String context;
}
