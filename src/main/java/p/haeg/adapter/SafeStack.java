/*
 * A Stack whose pop returns null on an empty stack and whose subList clamps its bounds instead of
 * throwing; both overrides stay synchronized like the Vector methods they replace. The copy
 * constructor rebuilds another SafeStack by pushing its elements in iteration order.
 */
package p.haeg.adapter;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class SafeStack<E> extends Stack<E> {
    public SafeStack() {
    }

    // Returns null instead of throwing on an empty stack
    @Override
    public final synchronized E pop() {
        E e;
        if (isEmpty()) {
            e = null;
        } else {
            try {
                e = super.pop();
            } catch (EmptyStackException unused) {
                e = null;
            }
        }
        return e;
    }

    // Clamps the bounds to the stack instead of throwing
    @Override
    public final synchronized List<E> subList(int fromIndex, int toIndex) {
        if (toIndex > size()) {
            toIndex = size();
        }
        if (fromIndex < 0) {
            fromIndex = 0;
        }
        // Example: with size 3, subList(5, 9) becomes (3, 3), an empty list, and subList(-2, 1)
        // becomes (0, 1).
        if (fromIndex > toIndex) {
            fromIndex = toIndex;
        }
        return super.subList(fromIndex, toIndex);
    }

    public SafeStack(SafeStack<E> safeStack) {
        // Vector iteration runs from index 0 (bottom) to the top, so pushing in this order gives
        // the copy the same top element.
        Iterator<E> it = safeStack.iterator();
        while (it.hasNext()) {
            push(it.next());
        }
    }
}
