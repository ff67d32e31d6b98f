package q0;

public class d_2 {
}
