package r0;

public class j_2 {
}
