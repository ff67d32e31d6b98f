package meals;

public class MealTimes {
    public Object arrival;
    public Object departure;
    public Object end;
    public Object start;
}
