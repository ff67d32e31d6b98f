package camera;

public class ImagePipeline {
}
