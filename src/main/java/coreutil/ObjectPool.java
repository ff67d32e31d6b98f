package coreutil;

public interface ObjectPool {
}
