package p9;

public class a_2 {
}
