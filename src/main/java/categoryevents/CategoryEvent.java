package categoryevents;

public class CategoryEvent {
}
