package m9;

public class g_2 {
}
