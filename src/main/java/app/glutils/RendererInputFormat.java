package app.glutils;

public class RendererInputFormat {
}
