package app.connection;

/** A pending connection result that is completed once. */
public class ConnectionController {
    public boolean completed;
    public Object value;

    public boolean isComplete() {
        return completed;
    }

    public void complete(Object value) {
        this.value = value;
        this.completed = true;
    }
}
