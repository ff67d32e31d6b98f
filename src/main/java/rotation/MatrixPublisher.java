package rotation;

public class MatrixPublisher {
}
