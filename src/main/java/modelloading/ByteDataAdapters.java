package modelloading;

public class ByteDataAdapters {
}
