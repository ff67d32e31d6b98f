package overlay;

public class PathLine {
}
