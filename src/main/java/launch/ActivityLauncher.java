package launch;

public class ActivityLauncher {

}
