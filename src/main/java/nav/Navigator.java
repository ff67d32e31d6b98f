package nav;

public class Navigator {
}
