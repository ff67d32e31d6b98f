package app.web;

public interface WebCallback {
}
