package ib;

public class j1_2 {
}
