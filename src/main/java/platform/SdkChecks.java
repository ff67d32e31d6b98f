package platform;

public class SdkChecks {
}
