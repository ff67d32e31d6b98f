package n3;

public interface l_2 {
}
