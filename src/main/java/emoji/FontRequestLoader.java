package emoji;

public class FontRequestLoader {
}
