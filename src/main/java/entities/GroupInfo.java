package entities;

public class GroupInfo {
}
