package zoom;

public class ZoomHost {
}
