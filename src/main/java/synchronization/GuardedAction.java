package synchronization;

public interface GuardedAction {

}
