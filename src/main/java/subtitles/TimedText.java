package subtitles;

public interface TimedText {
}
