package app.tasks;

public class OneTimeWorkRequestBuilder {
}
