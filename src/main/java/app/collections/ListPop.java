package app.collections;

public class ListPop {

}
