package audio;

public class AudioStage {
}
