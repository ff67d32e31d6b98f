package app.collect;

public class ImmutableList {
}
