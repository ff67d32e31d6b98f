package schedule;

public class ScheduleFormatter {

}
