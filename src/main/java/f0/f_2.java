package f0;

public class f_2 {
}
