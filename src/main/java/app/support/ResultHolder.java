package app.support;

public class ResultHolder {
}
