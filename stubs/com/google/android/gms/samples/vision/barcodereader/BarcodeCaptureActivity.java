/*
 * Stand-in for the Mobile Vision sample's barcode capture screen. The camera scanner is not
 * rebuilt: a code can be handed in with the extra "Barcode" (its raw text) when the screen is
 * started; it comes back as a Barcode result. Without one the screen closes with no barcode.
 */
package com.google.android.gms.samples.vision.barcodereader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeCaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String raw = getIntent().getStringExtra("Barcode");
        Intent data = new Intent();
        if (raw != null) {
            data.putExtra("Barcode", new Barcode(raw));
        }
        setResult(CommonStatusCodes.SUCCESS, data);
        finish();
    }
}
