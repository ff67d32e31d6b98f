package app.support;

public class t1 {
}
