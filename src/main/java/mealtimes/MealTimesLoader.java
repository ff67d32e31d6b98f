package mealtimes;

public class MealTimesLoader {

    public Object deliver(Object a0) {
        return null;
    }
}
