package app.tasks;

public class k0_2 {
}
