/*
 * A class whose constructor accepts an activity and an int without storing either.
 */
package common;

public class DispatchRunnable {

    public DispatchRunnable(com.velbevik.view.GuideAdsActivity a0, int a1) {
    }
}
