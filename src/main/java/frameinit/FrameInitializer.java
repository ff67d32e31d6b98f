package frameinit;

public class FrameInitializer {
}
