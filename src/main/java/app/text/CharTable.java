package app.text;

public class CharTable {
}
