package resolvers;

public class WorkResolver {
}
