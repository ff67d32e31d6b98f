package zipmodel;

public class ZipFileHeader {
}
