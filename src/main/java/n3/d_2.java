package n3;

public class d_2 {
}
