package ib;

public class a1_2 {
}
