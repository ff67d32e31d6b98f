package processing;

public class OutputSurface {
}
