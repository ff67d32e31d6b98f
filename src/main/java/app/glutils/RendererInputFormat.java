package app.glutils;

/** The input a GL renderer samples: the default texture, or YUV for HDR camera frames. */
public enum RendererInputFormat {
    DEFAULT, YUV
}
