package app.support;

public class k3_2 {
}
