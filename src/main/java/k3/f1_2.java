package k3;

public class f1_2 {
}
