package video;

public class VideoRendererState {
}
