package guards;

public class Guards {
}
