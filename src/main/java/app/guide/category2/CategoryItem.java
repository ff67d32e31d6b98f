/*
 * Immutable list row that pairs a category id with its display name. Id and name together decide
 * equals, hashCode and areContentsTheSame, while getId gives only the id as the item's identity in
 * the list.
 */
package app.guide.category2;

import java.util.Objects;

import ui.list.Identifiable;

public final class CategoryItem implements Identifiable {

    public final int categoryId;
    public final String categoryName;

    public CategoryItem(int categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == CategoryItem.class) {
            CategoryItem item = (CategoryItem) obj;
            return categoryId == item.categoryId && Objects.equals(categoryName, item.categoryName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(categoryId, categoryName);
    }

    @Override
    public final boolean areContentsTheSame(Object item) {
        // Same test as equals, but without a null check, so item must not be null.
        return item.getClass() == CategoryItem.class
                && categoryId == ((CategoryItem) item).categoryId
                && Objects.equals(categoryName, ((CategoryItem) item).categoryName);
    }

    @Override
    public final int getId() {
        // Two rows with the same id but different names count as the same item with changed
        // content.
        return categoryId;
    }
}
