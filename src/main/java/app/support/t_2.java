package app.support;

public class t_2 {
}
