package a9;

public interface g_2 {
}
