package bitmapdecode;

public class ExifHeaderParser {
}
