package ib;

public class i0_2 {
}
