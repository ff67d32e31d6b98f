package app.work;

public class WorkManagerHelper {
}
