package app.dispatch;

public class v_2 {
}
