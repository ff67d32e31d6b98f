package fontrequest;

public class FontInfo {
}
