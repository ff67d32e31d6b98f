package coreutil;

public class BasicPool {
}
