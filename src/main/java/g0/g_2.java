package g0;

public class g_2 {
}
