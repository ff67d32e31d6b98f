package util;

public class Accounts {
}
