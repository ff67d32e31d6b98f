package app.guides;

import android.content.res.Resources;

import com.bumptech.glide.Priority;

import e8.n_2;

import x7.m_2;

/**
 * Every override casts the parent's result back to AppRequestOptions so chained calls keep this
 * type. Each cast holds only while the parent returns an instance of this class; otherwise it
 * throws ClassCastException.
 */
public final class AppRequestOptions extends n8.g_2 {
    @Override
    public final n8.a_2 A(e8.e_2 transformation) {
        return (AppRequestOptions) D(transformation, true);
    }

    @Override
    public final n8.a_2 E() {
        return (AppRequestOptions) super.E();
    }

    /**
     * Public entry that passes options to the parent's a() and returns this type.
     */
    public final AppRequestOptions applyOptions(n8.g_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public final n8.a_2 a(n8.a_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public final n8.a_2 b() {
        return (AppRequestOptions) super.b();
    }

    /**
     * clone delegates to d_3() rather than to Object.clone.
     */
    @Override
    public final Object clone() {
        return (AppRequestOptions) super.d_3();
    }

    @Override
    public final n8.a_2 d_3() {
        return (AppRequestOptions) super.d_3();
    }

    @Override
    public final n8.a_2 e(Class resourceClass) {
        return (AppRequestOptions) super.e(resourceClass);
    }

    @Override
    public final n8.a_2 f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public final n8.a_2 g(m_2 strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    public final n8.a_2 h() {
        return (AppRequestOptions) super.h();
    }

    @Override
    public final n8.a_2 i() {
        return (AppRequestOptions) super.i();
    }

    @Override
    public final n8.a_2 j(n_2 strategy) {
        return (AppRequestOptions) w(n_2.g, strategy);
    }

    /**
     * Sets X on this instance and returns it directly, without calling super.
     */
    @Override
    public final n8.a_2 m() {
        this.X = true;
        return this;
    }

    @Override
    public final n8.a_2 n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public final n8.a_2 o() {
        return (AppRequestOptions) super.o();
    }

    @Override
    public final n8.a_2 p() {
        return (AppRequestOptions) super.p();
    }

    @Override
    public final n8.a_2 r(int width, int height) {
        return (AppRequestOptions) super.r(width, height);
    }

    @Override
    public final n8.a_2 s(Priority priority) {
        return (AppRequestOptions) super.s(priority);
    }

    @Override
    public final n8.a_2 w(v7.i option, Object value) {
        return (AppRequestOptions) super.w(option, value);
    }

    @Override
    public final n8.a_2 x(v7.g_2 signature) {
        return (AppRequestOptions) super.x(signature);
    }

    @Override
    public final n8.a_2 y() {
        return (AppRequestOptions) super.y();
    }

    @Override
    public final n8.a_2 z(Resources.Theme theme) {
        return (AppRequestOptions) super.z(theme);
    }
}
