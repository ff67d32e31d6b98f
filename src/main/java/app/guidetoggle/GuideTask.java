/*
 * A BaseTask that carries a fragment and two integers, id and kind, all fixed by its constructor
 * and publicly readable.
 */
package app.guidetoggle;

import androidx.fragment.app.Fragment;

import app.ui.BaseTask;

public class GuideTask extends BaseTask {
    public final Fragment fragment;
    public final int id;
    public final int kind;

    public GuideTask(Fragment fragment, int id, int kind) {
        this.fragment = fragment;
        this.id = id;
        this.kind = kind;
    }
}
