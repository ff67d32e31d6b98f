package app.task;

public class RequestPing {

    public RequestPing(app.transport.TransportDetailFragment a0, android.view.View a1, int a2) {
    }
}
