package g0;

public interface a_2 {
}
