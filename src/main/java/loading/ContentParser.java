package loading;

public interface ContentParser {
}
