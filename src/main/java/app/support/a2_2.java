package app.support;

public class a2_2 {
}
