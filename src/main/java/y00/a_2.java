package y00;

public class a_2 {
}
