package callbacks;

public class UpgradeSubscriptionListener {
}
