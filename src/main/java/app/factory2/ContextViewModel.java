package app.factory2;

public class ContextViewModel {
}
