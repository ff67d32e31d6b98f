package app.util;

public class a1_2 {
}
