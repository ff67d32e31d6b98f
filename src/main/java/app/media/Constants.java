package app.media;

public class Constants {
}
