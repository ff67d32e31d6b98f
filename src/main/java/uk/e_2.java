package uk;

public class e_2 {
}
