package photos;

public class PhotoListAdapter {
}
