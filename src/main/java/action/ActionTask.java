package action;

public class ActionTask {
}
