package drawabledecode;

public class UriDrawableDecoder {
}
