package app.transport2;

public class TripItem {
    public int code;
    public int id;
    public int position;
    public int scoreColor;
    public int scoreIcon;
    public String scoreIconText;
    public String scoreText;
}
