package callbacks;

public class ResetImageView {
}
