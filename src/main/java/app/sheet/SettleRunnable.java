package app.sheet;

public class SettleRunnable {
}
