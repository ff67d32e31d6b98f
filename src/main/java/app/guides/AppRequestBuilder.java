package app.guides;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import x7.m_2;

/**
 * Each override narrows the parent's result to AppRequestBuilder so chained calls keep this type.
 * The cast throws ClassCastException if the parent ever returns another class.
 */
public final class AppRequestBuilder extends RequestBuilder {
    @Override
    public final n8.a_2 A(e8.e_2 transformation) {
        return (AppRequestBuilder) D(transformation, true);
    }

    @Override
    public final n8.a_2 E() {
        return (AppRequestBuilder) super.E();
    }

    @Override
    public final RequestBuilder F(n8.f_2 listener) {
        return (AppRequestBuilder) super.F(listener);
    }

    @Override
    public final RequestBuilder G_2(n8.a_2 options) {
        return (AppRequestBuilder) super.G_2(options);
    }

    @Override
    public final RequestBuilder I_2() {
        return (AppRequestBuilder) super.I_2();
    }

    @Override
    public final RequestBuilder J(RequestBuilder request) {
        return (AppRequestBuilder) super.J(request);
    }

    @Override
    public final RequestBuilder M(n8.f_2 listener) {
        return (AppRequestBuilder) super.M(listener);
    }

    @Override
    public final RequestBuilder N(Uri uri) {
        return (AppRequestBuilder) super.N(uri);
    }

    /**
     * Both model overloads route through Q rather than through their super versions.
     */
    @Override
    public final RequestBuilder O(String model) {
        return (AppRequestBuilder) Q(model);
    }

    @Override
    public final RequestBuilder P(t7.d_2 model) {
        return (AppRequestBuilder) Q(model);
    }

    /**
     * a() forwards to the parent's G_2, not to super.a().
     */
    @Override
    public final n8.a_2 a(n8.a_2 options) {
        return (AppRequestBuilder) super.G_2(options);
    }

    @Override
    public final n8.a_2 c() {
        return (AppRequestBuilder) super.c();
    }

    /**
     * clone and d_3 both forward to I_2, so all three share one result path.
     */
    @Override
    public final Object clone() {
        return (AppRequestBuilder) super.I_2();
    }

    @Override
    public final n8.a_2 d_3() {
        return (AppRequestBuilder) super.I_2();
    }

    @Override
    public final n8.a_2 e(Class resourceClass) {
        return (AppRequestBuilder) super.e(resourceClass);
    }

    @Override
    public final n8.a_2 g(m_2 strategy) {
        return (AppRequestBuilder) super.g(strategy);
    }

    @Override
    public final n8.a_2 i() {
        return (AppRequestBuilder) super.i();
    }

    @Override
    public final n8.a_2 j(e8.n_2 strategy) {
        return (AppRequestBuilder) w(e8.n_2.g, strategy);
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
        return (AppRequestBuilder) super.n();
    }

    @Override
    public final n8.a_2 o() {
        return (AppRequestBuilder) super.o();
    }

    @Override
    public final n8.a_2 p() {
        return (AppRequestBuilder) super.p();
    }

    @Override
    public final n8.a_2 r(int width, int height) {
        return (AppRequestBuilder) super.r(width, height);
    }

    @Override
    public final n8.a_2 s(Priority priority) {
        return (AppRequestBuilder) super.s(priority);
    }

    @Override
    public final n8.a_2 w(v7.i option, Object value) {
        return (AppRequestBuilder) super.w(option, value);
    }

    @Override
    public final n8.a_2 x(v7.g_2 signature) {
        return (AppRequestBuilder) super.x(signature);
    }

    @Override
    public final n8.a_2 y() {
        return (AppRequestBuilder) super.y();
    }

    @Override
    public final n8.a_2 z(Resources.Theme theme) {
        return (AppRequestBuilder) super.z(theme);
    }

    /**
     * AppRequestManager.a() constructs this class with that manager's a and b fields.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Context context) {
        super(glide, requestManager, context);
    }
}
