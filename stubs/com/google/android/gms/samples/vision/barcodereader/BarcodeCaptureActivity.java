/* SKELETON */
package com.google.android.gms.samples.vision.barcodereader;

public class BarcodeCaptureActivity {
}
