package ib;

public class x1_2 {
}
