package e8;

public interface l_2 {
}
