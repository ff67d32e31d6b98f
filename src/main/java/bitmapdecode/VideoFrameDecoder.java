package bitmapdecode;

public class VideoFrameDecoder {
}
