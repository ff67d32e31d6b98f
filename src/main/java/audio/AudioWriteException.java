package audio;

public class AudioWriteException {
}
