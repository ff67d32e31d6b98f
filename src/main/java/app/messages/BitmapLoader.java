package app.messages;

public class BitmapLoader {
}
