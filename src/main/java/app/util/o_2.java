package app.util;

public class o_2 {
}
