package app.tasks;

public class j_2 {

    public j_2() {
    }

    public int c(String a0, int a1) {
        return 0;
    }
}
