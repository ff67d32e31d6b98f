package app.support;

public class f1_2 {
}
