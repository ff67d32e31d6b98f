package notifications;

public class ParentIntents {
}
