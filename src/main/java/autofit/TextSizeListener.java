package autofit;

/**
 * Told when a {@link TextFitHelper} changes the text size of its view.
 */
public interface TextSizeListener {
    default void onTextSizeChange(float textSize, float oldTextSize) {
    }
}
