package b2;

public interface ViewAction {
}
