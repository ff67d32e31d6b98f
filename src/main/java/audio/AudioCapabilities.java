package audio;

public class AudioCapabilities {
}
