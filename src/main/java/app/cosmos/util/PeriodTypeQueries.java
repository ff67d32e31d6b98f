package app.cosmos.util;

public class PeriodTypeQueries {
}
