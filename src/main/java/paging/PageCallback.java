package paging;

public class PageCallback {
}
