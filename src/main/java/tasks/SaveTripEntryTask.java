package tasks;

public class SaveTripEntryTask {
}
