package handlers;

public class ActionCallback {
}
