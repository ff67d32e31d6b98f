package meals;

public class MealTimes {
}
