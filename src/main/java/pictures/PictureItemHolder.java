package pictures;

public class PictureItemHolder {
}
