package app.support;

public class o1 {
}
