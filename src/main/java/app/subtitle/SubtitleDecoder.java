/*
 * Both defaults are inert: getViewType returns 0, and parse does nothing unless overridden.
 */
package app.subtitle;

public interface SubtitleDecoder {

    default int getViewType() {
        return 0;
    }

    default void parse(byte[] a0, int a1, int a2, app.subtitle.DecodeOptions a3, app.media.SubtitleConsumer a4) {
    }
}
