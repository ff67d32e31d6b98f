package state;

public class ActivityState {

}
