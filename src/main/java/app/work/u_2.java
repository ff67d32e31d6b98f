package app.work;

public interface u_2 {
}
