package n3;

public interface g_2 {
}
