package app.retain;

public class RetainerFactory {
}
