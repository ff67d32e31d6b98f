package web;

public class BrowserDialogFragment {
}
