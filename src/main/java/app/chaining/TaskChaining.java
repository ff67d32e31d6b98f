package app.chaining;

public class TaskChaining {
}
