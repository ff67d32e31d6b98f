package common;

public class LoggerWrapper {

}
