package app.support;

public class p3_2 {
}
