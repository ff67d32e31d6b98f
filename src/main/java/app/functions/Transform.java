package app.functions;

public class Transform {

    public Transform() {
    }

    public Object applyTransform(Object a0) {
        return null;
    }
}
