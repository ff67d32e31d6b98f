package typeface;

public class TypefaceFactory {
}
