package captions;

public class CaptionUtils {

}
