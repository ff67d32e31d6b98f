package ib;

public class b1_2 {
}
