package headers;

public class HeaderViewHolder {
    public String title;
}
