package collect;

public class ArrayFixedList {
}
