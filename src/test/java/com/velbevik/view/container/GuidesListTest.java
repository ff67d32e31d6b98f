package com.velbevik.view.container;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import guides.GuidesDialog;
import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class GuidesListTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void myTripsGuideListShowsEachGuidesRowOnTheScreen() throws Exception {
        GuidesDialog guides = GuidesActivityTest.openMyGuides();
        Screen.layOut(guides.getView());
        for (String name : new String[]{"Lisbon", "Travel guides"}) {
            View row = Screen.find(guides.getView(), name);
            assertTrue(name, row != null && Screen.shows(row));
        }
    }
}
