package b8;

public class r_2 {
}
