/*
 * Carries one hit from a reflective search: the found object, the dotted field path to it, the
 * value that held it and the depth where it was found, plus an optional field stack built from the
 * one passed in.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ReflectionResult<T extends Object> {

	public Object parent;
	public T object;
	public String path;
	/**
	 * ReflectionJsonFinder stores here the depth at which the hit was found, 0 for a field of the
	 * root object.
	 */
	public int maxDepth;
	public SafeStack<FieldSignature> fieldStack;

	public ReflectionResult(T object, String path, SafeStack<FieldSignature> fieldStack, Object parent, int maxMd) {
		this(object,path,parent, maxMd);
		// Keeps its own SafeStack built from the given one rather than the caller's instance.
		this.fieldStack = new SafeStack<>(fieldStack);
	}

	public ReflectionResult() {
	}

	public ReflectionResult(T object, String path, Object parent, int maxMd) {
		this.object = object;
		this.path = path;
		this.parent = parent;
		this.maxDepth = maxMd;
	}

	@SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "unchecked"})
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Only the exact same class counts, and the comparison below uses just the found object,
		// so hits on the same object by different paths or depths are equal and hash alike.
		if (obj == null || obj.getClass() != this.getClass()) {return false;}
		ReflectionResult<T> other = (ReflectionResult<T>) obj;
		return Objects.equals(object, other.object);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(object);
	}

	@NonNull
	@Override
	public final String toString() {
		return "ReflectionResult{" +
				"max deep=" + maxDepth + "," +
				"\npath='" + path + '\'' +
				",\nparent=" + parent +
				",\nobject=" + object + "\n}";
	}
}
