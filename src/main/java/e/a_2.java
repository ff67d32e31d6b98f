package e;

public class a_2 {
}
