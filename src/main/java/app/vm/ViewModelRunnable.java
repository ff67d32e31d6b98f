package app.vm;

public class ViewModelRunnable {
}
