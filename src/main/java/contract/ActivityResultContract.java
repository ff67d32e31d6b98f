package contract;

/** The served activity-result contract under the name the result registry uses. */
public abstract class ActivityResultContract<I, O> extends androidx.activity.result.contract.ActivityResultContract<I, O> {
}
