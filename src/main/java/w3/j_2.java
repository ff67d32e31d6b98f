package w3;

public class j_2 {
}
