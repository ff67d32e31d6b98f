package zipmodel;

public class SeekPosition {
}
