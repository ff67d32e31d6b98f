package advice;

public class AdviceCategoryUtils {
}
