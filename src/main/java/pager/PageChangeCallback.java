package pager;

public class PageChangeCallback {
}
