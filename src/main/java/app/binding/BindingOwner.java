package app.binding;

public class BindingOwner {
}
