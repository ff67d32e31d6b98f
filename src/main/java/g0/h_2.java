package g0;

public class h_2 {
}
