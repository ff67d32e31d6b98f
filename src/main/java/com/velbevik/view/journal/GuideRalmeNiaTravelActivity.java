/*
 * A journal activity whose back action runs ScreenTask kind 28 on a background thread instead of
 * finishing.
 */
package com.velbevik.view.journal;

import app.concurrent.AppExecutors;

import app.guide.loader.ScreenTask;

public class GuideRalmeNiaTravelActivity extends GuideRalmeNiaActivity {

    public static final int defaultMode = 0;

    @Override
    public final void backButton() {
        AppExecutors.runBackground(new ScreenTask(GuideRalmeNiaTravelActivity.this, 28));
    }
}
