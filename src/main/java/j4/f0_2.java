package j4;

public class f0_2 {
}
