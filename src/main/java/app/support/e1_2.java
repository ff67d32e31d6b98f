package app.support;

public class e1_2 {
}
