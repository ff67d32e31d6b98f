package y3;

public interface t_2 {
}
