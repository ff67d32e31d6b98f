package w3;

public class k_2 {
}
