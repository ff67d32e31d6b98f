package transcoders;

public interface Transcoder {
}
