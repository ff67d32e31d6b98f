package androidx.lifecycle;

/**
 * LiveData under its short name: each short member hands on to the served LiveData.
 * c counts as active (1) while any observer is active, and g/h are the onActive/onInactive hooks.
 */
public class f0_2 extends LiveData<Object> {
    public int c;

    public f0_2() {
    }

    public f0_2(Object value) {
        super(value);
    }

    public Object d() {
        return getValue();
    }

    public void e(LifecycleOwner owner, Observer<Object> observer) {
        observe(owner, observer);
    }

    public void f(Observer<Object> observer) {
        observeForever(observer);
    }

    public void g() {
    }

    public void h() {
    }

    public void i(Object value) {
        postValue(value);
    }

    public void j(Observer<Object> observer) {
        removeObserver(observer);
    }

    public void k(LifecycleOwner owner) {
        removeObservers(owner);
    }

    public void l(Object value) {
        setValue(value);
    }

    @Override
    protected void onActive() {
        c = 1;
        g();
    }

    @Override
    protected void onInactive() {
        c = 0;
        h();
    }
}
