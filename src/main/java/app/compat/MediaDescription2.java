package app.compat;

public class MediaDescription2 {
}
