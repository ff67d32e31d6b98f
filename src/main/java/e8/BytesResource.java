package e8;

public class BytesResource {
}
