package app.pelterex;

/** Host (activity or parent fragment) of {@link PelteRexDialog} that opens the picked segment's photo. */
public interface PhotoViewerHost {
    void openPhotoViewer(VccItem photo);
}
