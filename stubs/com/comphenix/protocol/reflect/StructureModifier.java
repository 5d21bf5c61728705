// Stand-in for the ProtocolLib API (com.comphenix.protocol.reflect.StructureModifier): only the members this plug-in calls.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<TField> {
    private final List<TField> values = new ArrayList<>();

    public TField read(int fieldIndex) {
        // Past the end gives null; ProtocolLib throws.
        return fieldIndex < values.size() ? values.get(fieldIndex) : null;
    }

    public StructureModifier<TField> write(int fieldIndex, TField value) {
        while (values.size() <= fieldIndex) {
            values.add(null);
        }
        values.set(fieldIndex, value);
        return this;
    }
}
