package audio;

public class AudioRenderer {
}
