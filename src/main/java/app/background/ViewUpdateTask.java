package app.background;

public class ViewUpdateTask {
}
