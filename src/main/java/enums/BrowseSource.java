package enums;

public class BrowseSource {
}
