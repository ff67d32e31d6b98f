package bitmapdecode;

public class WrappingDecoder {
}
