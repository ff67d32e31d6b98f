package y3;

public class u_2 {
}
