package storage;

public class GuideStorage {

}
