package r3;

public class s0 {
}
