package app.observe;

public class ListenerObserver {

}
