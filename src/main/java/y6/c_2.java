package y6;

public class c_2 {
}
