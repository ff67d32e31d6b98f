package ib;

public class u0_2 {
}
