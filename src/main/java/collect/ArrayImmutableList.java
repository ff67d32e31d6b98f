package collect;

public class ArrayImmutableList {
}
