package mapoverlay;

public class PathOverlay {
}
