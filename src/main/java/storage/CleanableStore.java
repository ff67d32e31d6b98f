package storage;

public class CleanableStore {

}
