package install;

public class InstallState {
}
