package z1;

public class b_2 {
}
