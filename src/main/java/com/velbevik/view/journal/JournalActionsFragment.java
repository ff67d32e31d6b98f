package com.velbevik.view.journal;

import app.dispatch.TaskHolder;
import app.location2.BaseFragment;

import result.ResultLauncher;

/**
 * A journal screen whose add button offers the four actions (ItineraryJob kind 11): its camera
 * and album launchers start the picture actions, and its child fragment manager shows the note
 * and check-in dialogs, whose results the screen takes.
 */
public class JournalActionsFragment extends BaseFragment {
    public TaskHolder photoCapture;
    public ResultLauncher albumLauncher;
}
