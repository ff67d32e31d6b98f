package app.model;

public class GroupData {
}
