package app.expense3;

public class Category {
    public boolean code;
    public boolean favorite;
    public Object icon;
    public String id;
    public String name;
    public Object parentId;
    public boolean selected;
    public String subtitle;
    public String symbol;
    public String title;
}
