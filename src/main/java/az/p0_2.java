package az;

public class p0_2 {
}
