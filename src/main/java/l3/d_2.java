package l3;

public class d_2 {
}
