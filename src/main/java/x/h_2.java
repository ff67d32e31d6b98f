package x;

public class h_2 {
}
