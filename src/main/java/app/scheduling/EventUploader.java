package app.scheduling;

public class EventUploader {
}
