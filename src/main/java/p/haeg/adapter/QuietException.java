/*
 * Checked exception that carries only a message and whose printStackTrace prints nothing.
 */
package p.haeg.adapter;

public final class QuietException extends Exception {
    public QuietException(String message) {
        super(message);
    }

    @Override
    public final void printStackTrace() {
    }
}
