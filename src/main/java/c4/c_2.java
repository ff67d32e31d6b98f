package c4;

public class c_2 {
}
