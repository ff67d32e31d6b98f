package ib;

public class p0_2 {
}
