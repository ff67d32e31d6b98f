package app.task2;

public class ViewActionListener {
}
