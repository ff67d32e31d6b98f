/*
 * A mapper that can be built with no arguments or with two.
 */
package mapping;

public class ItemMapper {

    public ItemMapper() {
    }

    public ItemMapper(Object a0, Object a1) {
    }
}
