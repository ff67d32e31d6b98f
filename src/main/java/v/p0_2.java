package v;

public class p0_2 {
}
