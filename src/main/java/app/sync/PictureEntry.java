package app.sync;

public class PictureEntry {
}
