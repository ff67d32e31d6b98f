package app.functions;

public class Transform {
}
