package app.support;

public class b2_2 {
}
