package styling;

public class ColorStyleTarget {

}
