package observers;

public class ObserverAdapter {

    public ObserverAdapter() {
    }

    public ObserverAdapter(Object a0) {
    }
}
