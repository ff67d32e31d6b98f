package app.tasks;

public class d0_2 {
}
