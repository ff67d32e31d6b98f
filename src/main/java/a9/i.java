package a9;

public interface i {
}
