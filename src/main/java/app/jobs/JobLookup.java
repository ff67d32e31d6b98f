package app.jobs;

public class JobLookup {
}
