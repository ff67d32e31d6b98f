package loadoptions;

public class DecodeOptions {
}
