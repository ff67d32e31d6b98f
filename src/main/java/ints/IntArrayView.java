package ints;

public class IntArrayView {
}
