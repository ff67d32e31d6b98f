package mealtimes;

/** A loader that is handed the meal times (a meals.MealTimes, or null) and publishes them to its observers. */
public abstract class MealTimesLoader extends app.loader.ActiveLoader {
    public Object deliver(Object a0) {
        publish(a0);
        return null;
    }
}
