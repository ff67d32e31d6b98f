package linking;

public class LinkCallbacks {

}
