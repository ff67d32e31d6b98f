package poi;

public class SubjectQueries {
}
