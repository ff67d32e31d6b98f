package app.binding;

public class BindingCallback {
}
