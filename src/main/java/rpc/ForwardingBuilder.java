package rpc;

public class ForwardingBuilder {
}
