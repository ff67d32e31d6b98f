package v;

public class m0_2 {
}
