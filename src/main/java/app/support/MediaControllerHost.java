package app.support;

public class MediaControllerHost {
}
