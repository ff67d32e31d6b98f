package media;

public class ClippingBuilder {
}
