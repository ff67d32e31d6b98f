package ya;

public class h_2 {
}
