package support;

public class ViewHolderWrapper {
}
