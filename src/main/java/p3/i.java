package p3;

public class i {
}
