package dates;

public class DateParsing {

}
