package network;

public class isInternetAvailable {
}
