package app.subtitle;

public class ChunkInfo {
}
