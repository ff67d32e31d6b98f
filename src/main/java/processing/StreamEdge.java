package processing;

public class StreamEdge {
}
