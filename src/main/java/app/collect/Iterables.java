package app.collect;

public class Iterables {
}
