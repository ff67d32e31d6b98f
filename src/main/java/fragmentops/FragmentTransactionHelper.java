package fragmentops;

public class FragmentTransactionHelper {
}
