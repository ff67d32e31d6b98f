package androidx.camera.view;

/** The surface provider of a preview view a. */
public class d_2 {
    public final PreviewView a;

    public d_2(PreviewView previewView) {
        this.a = previewView;
    }
}
