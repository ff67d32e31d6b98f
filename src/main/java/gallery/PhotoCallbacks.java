package gallery;

public class PhotoCallbacks {

}
