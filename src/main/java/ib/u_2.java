package ib;

public class u_2 {
}
