package ib;

public class y1_2 {
}
