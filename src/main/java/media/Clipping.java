package media;

public class Clipping {
}
