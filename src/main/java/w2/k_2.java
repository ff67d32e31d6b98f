package w2;

public class k_2 {
}
