package drawabledecode;

public class AnimatedDrawableDecoder {
}
