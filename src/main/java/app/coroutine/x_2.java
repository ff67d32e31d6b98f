package app.coroutine;

public class x_2 {
}
