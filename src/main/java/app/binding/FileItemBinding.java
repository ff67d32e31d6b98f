package app.binding;

public class FileItemBinding {
}
