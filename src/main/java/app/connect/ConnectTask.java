package app.connect;

import android.os.Bundle;

import app.support.PendingConnection;
import app.support.SessionBinding;
import app.support.SessionConnector;

/** Connects to the named session on the connector's executor: the binding attaches the pending connection. */
public class ConnectTask implements Runnable {
    public final SessionConnector connector;
    public final SessionBinding binding;
    public final String name;
    public final Bundle extras;

    public ConnectTask(SessionConnector connector, SessionBinding binding, String name, Bundle extras) {
        this.connector = connector;
        this.binding = binding;
        this.name = name;
        this.extras = extras;
    }

    @Override
    public void run() {
        PendingConnection connection = new PendingConnection();
        connection.key = name;
        connection.target = connector;
        binding.attach(connection);
    }
}
