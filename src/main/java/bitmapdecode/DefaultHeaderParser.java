package bitmapdecode;

public class DefaultHeaderParser {
}
