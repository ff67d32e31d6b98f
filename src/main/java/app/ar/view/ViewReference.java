package app.ar.view;

public class ViewReference {
}
