package app.collect;

public class UnmodifiableIterator {
}
