package app.render;

public class TextureHolder {
}
