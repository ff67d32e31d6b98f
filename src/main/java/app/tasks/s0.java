package app.tasks;

public class s0 {
}
