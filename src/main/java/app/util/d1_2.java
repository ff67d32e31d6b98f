package app.util;

public class d1_2 {
}
