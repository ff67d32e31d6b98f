package web;

public class FullScreenWebDialogFragment {
}
