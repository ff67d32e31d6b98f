package app.support;

public class BindingFuture {
}
