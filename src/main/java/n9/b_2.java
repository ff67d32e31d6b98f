package n9;

public interface b_2 {
}
