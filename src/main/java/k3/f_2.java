package k3;

public class f_2 {
}
