package app.subtitle;

public interface SubtitleDecoder {
}
