package tasks;

public class ItemsCallback {

}
