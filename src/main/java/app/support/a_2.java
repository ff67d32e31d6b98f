package app.support;

public class a_2 {
}
