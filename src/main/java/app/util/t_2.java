package app.util;

public class t_2 {
}
