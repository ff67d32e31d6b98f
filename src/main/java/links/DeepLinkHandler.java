package links;

public class DeepLinkHandler {

}
