package app.work;

public class q_2 {
}
