package attrs;

public class TextViewAttrs {
    public static final TextViewAttrs FONT = new TextViewAttrs();
}
