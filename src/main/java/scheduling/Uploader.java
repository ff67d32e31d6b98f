package scheduling;

public class Uploader {
}
