package loaders;

public class VisitLoadTask {
}
