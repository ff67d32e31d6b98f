package toolbar;

public class ToolbarCallbacks {

}
