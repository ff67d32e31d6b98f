package ib;

public class b2_2 {
}
