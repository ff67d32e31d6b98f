package app.icons;

public class IconDrawables {
}
