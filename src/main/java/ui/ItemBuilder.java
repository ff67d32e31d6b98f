package ui;

/**
 * The views and helpers of the augmented reality distance and subject settings panel: the
 * activity fills them in onCreate and clears them when it is destroyed. Readers cast each field
 * to the type they need.
 */
public final class ItemBuilder {
    public Object listener;
    public Object activity;
    public Object distanceView;
    public Object distanceSeekBar;
    public Object recyclerView;
    public Object settingsView;
    public Object adapter;
    public Object settingsPanel;
    public Object observer;
    public Object viewModel;
}
