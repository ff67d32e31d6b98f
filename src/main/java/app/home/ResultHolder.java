package app.home;

public class ResultHolder {
}
