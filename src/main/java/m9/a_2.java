package m9;

public class a_2 {
}
