package app.factory2;

public class ViewModelFactory {
}
