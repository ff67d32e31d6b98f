package ib;

public class m0_2 {
}
