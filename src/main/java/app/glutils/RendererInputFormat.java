package app.glutils;

public class RendererInputFormat {

    public static Object DEFAULT;

    public static Object YUV;
}
