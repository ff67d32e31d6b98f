package observers;

public class WorkInfoObserver {

}
