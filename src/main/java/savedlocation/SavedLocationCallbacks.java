package savedlocation;

public class SavedLocationCallbacks {

}
