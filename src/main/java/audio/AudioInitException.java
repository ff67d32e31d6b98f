package audio;

public class AudioInitException {
}
