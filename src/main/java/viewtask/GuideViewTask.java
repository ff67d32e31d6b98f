package viewtask;

import android.content.Context;
import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.guide.GuideActivityFragment;

import app.guide.utils.GuideUtilsKt;
import app.ui.BaseTask;
import device.DeviceFeatures;

/**
 * Checks off the main thread whether the device can run augmented reality (camera, gyroscope,
 * compass and location), then enables the guide's augmented reality button only if it can. A
 * press on the disabled button still reaches the fragment, which tells the user why.
 */
public class GuideViewTask extends BaseTask {
    public final GuideActivityFragment fragment;
    public final View view;

    public GuideViewTask(GuideActivityFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public Object doInBackground() {
        Context context = view.getContext();
        return DeviceFeatures.hasCamera(context)
                && context.getPackageManager().hasSystemFeature("android.hardware.sensor.gyroscope")
                && DeviceFeatures.hasCompassAndLocation(context);
    }

    @Override
    public void onResult(Object result) {
        if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            view.findViewById(R.id.augmentedRealityBtn).setEnabled(Boolean.TRUE.equals(result));
        }
    }
}
