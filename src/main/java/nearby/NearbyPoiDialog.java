package nearby;

public class NearbyPoiDialog {

    public NearbyPoiDialog() {
    }

    public void setArguments(android.os.Bundle a0) {
    }

    public void setStyle(int a0, int a1) {
    }

    public void show(androidx.fragment.app.FragmentManager a0, String a1) {
    }
}
