package transcode;

import loadengine.HeldResource;
import loadoptions.DecodeOptions;

/** Turns a held bitmap into another resource. */
public interface BitmapTranscoder {

    HeldResource transcode(HeldResource bitmap, DecodeOptions options);
}
