package app.util;

public class z0_2 {
}
