package resolvers;

public class WorkerClassResolver {
}
