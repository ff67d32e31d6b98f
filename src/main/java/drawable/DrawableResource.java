package drawable;

public class DrawableResource {

    public DrawableResource() {
    }

    public DrawableResource(Object a0, Object a1) {
    }
}
