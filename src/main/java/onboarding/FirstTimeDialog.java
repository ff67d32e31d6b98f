/*
 * A dialog type whose show takes a fragment manager and a tag.
 */
package onboarding;

import androidx.fragment.app.FragmentManager;

public class FirstTimeDialog {
    public Object show(FragmentManager arg0, String arg1) {
        return null;
    }
}
