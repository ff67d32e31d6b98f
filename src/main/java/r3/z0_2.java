package r3;

public class z0_2 {
}
