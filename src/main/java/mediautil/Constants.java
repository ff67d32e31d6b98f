package mediautil;

public class Constants {
}
