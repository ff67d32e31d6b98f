package texture;

public class TextureHolder {
}
