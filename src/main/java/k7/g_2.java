package k7;

public class g_2 {
}
