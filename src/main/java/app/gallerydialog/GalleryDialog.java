package app.gallerydialog;

public class GalleryDialog {
}
