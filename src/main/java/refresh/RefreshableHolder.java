package refresh;

public class RefreshableHolder {
}
