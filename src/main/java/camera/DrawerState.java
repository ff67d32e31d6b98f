package camera;

public class DrawerState {
}
