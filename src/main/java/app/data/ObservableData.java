package app.data;

public class ObservableData {
}
