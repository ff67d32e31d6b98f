package g0;

public class a_2 {
}
