package app.item;

public class LinkedItem {
}
