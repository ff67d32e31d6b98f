package app.zip.model;

public class SeekPosition {
}
