package transcoders;

/**
 * Turns a held resource into another.
 */
public interface Transcoder {

    default loadengine.HeldResource transcode(loadengine.HeldResource a0, loadoptions.DecodeOptions a1) {
        return null;
    }
}
