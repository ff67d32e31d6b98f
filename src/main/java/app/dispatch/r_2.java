package app.dispatch;

public class r_2 {
}
