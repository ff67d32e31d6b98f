/*
 * Contact with an extra key string that both content comparison and the hash take into account.
 */
package adapters;

import java.util.Objects;

public final class StableKeyItem extends Contact {
    public final String key;

    public StableKeyItem(int id, String key){
        super(id);
        this.key = key;
    }

    @Override
    public final boolean areContentsTheSame(Object o) {
        // o must be non-null, since getClass is called on it.
        return StableKeyItem.class == o.getClass() && equals(o) && key.equals(((StableKeyItem) o).key);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), key);
    }
}
