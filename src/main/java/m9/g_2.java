package m9;

public interface g_2 {
}
