package sync;

public class ResultBroadcastReceiver {
}
