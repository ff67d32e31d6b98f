package install;

public class InstallState {
    public Object range;
    public boolean selectedRange;
}
