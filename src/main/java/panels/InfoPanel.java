package panels;

public class InfoPanel {
}
