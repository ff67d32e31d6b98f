package frames;

public class FrameTicker {
}
