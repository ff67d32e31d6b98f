/* SKELETON */
package com.google.android.gms.vision.barcode;

public class Barcode {
}
