package app.io.files;

public class FileConstants {
}
