package repotasks;

public class RepositoryTask {
}
