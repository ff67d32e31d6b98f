package app.work;

public interface WorkManagerImpl {
}
