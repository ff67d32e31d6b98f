package events;

public class StatusEventTask {

}
