package app.work;

public class n0_2 {
}
