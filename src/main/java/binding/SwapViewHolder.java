package binding;

public class SwapViewHolder {
}
