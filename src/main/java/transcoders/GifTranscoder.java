package transcoders;

import loadengine.HeldResource;
import loadoptions.DecodeOptions;

/** Turns a held animated GIF into another resource. */
public interface GifTranscoder {

    HeldResource transcode(HeldResource gif, DecodeOptions options);
}
