package ib;

public class y0_2 {
}
