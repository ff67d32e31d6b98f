package transcoders;

public class GifTranscoder {
}
