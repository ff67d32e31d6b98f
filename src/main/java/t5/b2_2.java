package t5;

public class b2_2 {
}
