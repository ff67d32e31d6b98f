package mealtimes;

public class MealTimesLoader {
}
