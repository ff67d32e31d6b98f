package styling;

public class ColorStyle {

}
