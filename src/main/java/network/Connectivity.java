package network;

public class Connectivity {
}
