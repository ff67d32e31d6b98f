package dispatcher;

public class Dispatcher2 {
    public boolean ready;
}
