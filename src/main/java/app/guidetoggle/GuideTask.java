package app.guidetoggle;

import androidx.fragment.app.Fragment;

public class GuideTask {
    public final int kind;

    public GuideTask(Fragment arg0, int arg1, int kind) {
        this.kind = kind;
    }
}
