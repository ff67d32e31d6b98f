package video;

public class VideoEventDispatcher {
}
