package modelloading;

public class RemoteUrl {
}
