package events;

public class ResultHolder {
}
