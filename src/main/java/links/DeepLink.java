package links;

public class DeepLink {
}
