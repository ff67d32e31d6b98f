package sync;

public class DataHelpers {
}
