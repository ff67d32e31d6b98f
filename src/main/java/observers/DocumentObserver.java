package observers;

public class DocumentObserver {
}
