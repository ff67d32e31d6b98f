package items;

import itemgroups.ItemGroup;

/**
 * Visits the items of a registry: registrations, groups, plain values and descriptors.
 */
public interface ItemVisitor {
    void visitRegistration(ItemRegistration registration);

    void visitGroup(ItemGroup group);

    void visitValue(Object value);

    void visitDescriptor(ItemDescriptor descriptor);
}
