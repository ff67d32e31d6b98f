package processing;

public class OutputSurface {

    public Object obtainSurface(Object a0, Object a1) {
        return null;
    }
}
