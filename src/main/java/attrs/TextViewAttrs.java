package attrs;

public class TextViewAttrs {
}
