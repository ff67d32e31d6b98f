package links;

public class LinkUtils {
}
