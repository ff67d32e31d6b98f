package zip;

public class ZipArchive {
}
