package app.util;

public class o0_2 {
}
