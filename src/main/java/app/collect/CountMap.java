package app.collect;

public class CountMap {
}
