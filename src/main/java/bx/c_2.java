package bx;

public class c_2 {
}
