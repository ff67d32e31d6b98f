package app.model;

public class GroupInfo {
}
