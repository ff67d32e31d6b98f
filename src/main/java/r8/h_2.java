package r8;

import com.bumptech.glide.util.GlideSuppliers;

/** Glide's lazy supplier (GlideSuppliers.GlideSupplier) under a coined name. */
public interface h_2<T> extends GlideSuppliers.GlideSupplier<T> {
}
