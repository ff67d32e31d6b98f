package f9;

public class l_2 {
}
