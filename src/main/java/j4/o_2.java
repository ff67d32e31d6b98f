package j4;

public class o_2 {
}
