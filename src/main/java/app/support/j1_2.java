package app.support;

public class j1_2 {
}
