package e4;

public interface m_2 {
}
