package b7;

public class j_2 {
}
