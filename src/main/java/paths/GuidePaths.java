package paths;

public class GuidePaths {
}
