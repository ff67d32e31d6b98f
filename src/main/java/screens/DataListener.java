package screens;

public class DataListener {
}
