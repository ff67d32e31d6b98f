package app.updates;

public class UPdateListener {
}
