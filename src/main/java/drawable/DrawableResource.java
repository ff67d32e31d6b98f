package drawable;

public class DrawableResource {
}
