package app.dispatch2;

public class d0_2 {
}
