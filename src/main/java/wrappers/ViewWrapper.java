package wrappers;

public class ViewWrapper {
}
