package bitmapdecode;

public class DownsamplingDecoder {
}
