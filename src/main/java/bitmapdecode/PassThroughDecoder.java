package bitmapdecode;

public class PassThroughDecoder {
}
