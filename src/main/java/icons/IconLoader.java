package icons;

public class IconLoader {
}
