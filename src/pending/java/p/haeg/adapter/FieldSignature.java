/*
 * Identifies a reflected field by its type name and by its declaring class plus field name,
 * together with a cached type tag; the Field itself is transient, so Java serialisation leaves it
 * out. Example: an int field count in com.x.Foo gives typeName int and qualifiedName
 * com.x.Foo.count.
 */
package p.haeg.adapter;

import com.mibefen.sdk.utils.CachedFieldType;

import java.lang.reflect.Field;
import java.util.Objects;

public final class FieldSignature {
    public transient Field field;
    public CachedFieldType cachedType;
    public String typeName;
    public String qualifiedName;

    public FieldSignature(Field reflectedField, CachedFieldType inferredType) {
        field = reflectedField;
        cachedType = inferredType;
        typeName = reflectedField.getType().getName();
        qualifiedName = reflectedField.getDeclaringClass().getName() + "." + reflectedField.getName();
    }

    public FieldSignature() {
    }

    public final boolean matches(Field field) {
        // Compares names only and ignores cachedType, while equals and hashCode also include it.
        return field.getType().getName().equals(typeName) &&
                (field.getDeclaringClass().getName() + "." + field.getName()).equals(qualifiedName);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        FieldSignature sig = (FieldSignature) other;
        return cachedType == sig.cachedType &&
                typeName.equals(sig.typeName) &&
                qualifiedName.equals(sig.qualifiedName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(cachedType, typeName, qualifiedName);
    }
}
