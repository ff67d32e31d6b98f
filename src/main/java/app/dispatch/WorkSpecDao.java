package app.dispatch;

public class WorkSpecDao {
}
