package app.support;

public class d1_2 {
}
