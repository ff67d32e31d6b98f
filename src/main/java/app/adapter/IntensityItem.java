/*
 * Holds a list row's id, display name and intensity. It compares two rows field by field so the
 * list can tell whether a row's shown content changed.
 */
package app.adapter;

import adapters.Contact;

import java.util.Objects;

public final class IntensityItem extends Contact {

    public final String name;
    public final Float intensity;

    public IntensityItem(int id, String name, Float intensity) {
        super(id);
        this.name = name;
        this.intensity = intensity;
    }

    @Override
    public final boolean areContentsTheSame(Object o) {
        Class<?> clazz;
        // A match needs the same runtime class, the base class's equals, a null-safe name match
        // and Float.equals on intensity, so intensity must not be null here.
        return this.getClass() == (clazz = o.getClass())
                && super.equals(o)
                && Objects.equals(name, ((IntensityItem)o).name)
                && intensity.equals(((IntensityItem)o).intensity);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), name, intensity);
    }
}
