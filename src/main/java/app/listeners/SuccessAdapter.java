package app.listeners;

public class SuccessAdapter {

    public SuccessAdapter(int a0) {
    }
}
