package drawer;

public class DrawerOpener {
}
