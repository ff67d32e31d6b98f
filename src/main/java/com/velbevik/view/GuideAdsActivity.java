/*
 * Shows the ad layout, wiring a close view and a picture view to AdsClickListener instances told
 * apart by index 0 or 1, then starts a LoadTask on the background executor. The back hook does
 * nothing.
 */
package com.velbevik.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.task.LoadTask;
import app.concurrent.AppExecutors;

import com.globus.cosmos.guides.R;

public class GuideAdsActivity extends BaseActivity {


    public final static int defaultCode2;


    public String[] pictureNames;
    public ImageView pictureAttractionView;

    static {
        defaultCode2 = 0;
    }


    @Override
    public final void backButton() {

    }// end backButton


    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {

        super.onCreateValidate(savedInstanceState);

        setContentView(R.layout.guide_ads_activity);


        View closeButton = findViewById(R.id.closePub);
        closeButton.setOnClickListener(new AdsClickListener(this, 0));

        this.pictureAttractionView = findViewById(R.id.pictureAttractionDescription);
        this.pictureAttractionView.setOnClickListener(new AdsClickListener(this, 1));

        // The task gets this activity and the value 7, and starts only after both views are wired.
        LoadTask imageLoaderTask = new LoadTask(this, 7);
        AppExecutors.runBackground(imageLoaderTask);


    } // end onCreateValidate


    @Override
    public final void onDestroy() {
        super.onDestroy();


        // Both fields are dropped after super.onDestroy.
        this.pictureNames = null;
        this.pictureAttractionView = null;

    }


} // end class GuideAdsActivity
