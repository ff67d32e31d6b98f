package ints;

public class DigitTable {
}
