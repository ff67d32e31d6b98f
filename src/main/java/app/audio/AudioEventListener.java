package app.audio;

public class AudioEventListener {
}
