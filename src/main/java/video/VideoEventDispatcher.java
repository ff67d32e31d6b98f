package video;

public class VideoEventDispatcher {
    public Object listener;
}
