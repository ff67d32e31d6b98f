package app.dispatch;

public class t_2 {
}
