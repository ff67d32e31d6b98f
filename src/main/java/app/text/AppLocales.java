package app.text;

public class AppLocales {
}
