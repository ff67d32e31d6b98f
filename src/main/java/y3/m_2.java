package y3;

public class m_2 {
    public Object b;
}
