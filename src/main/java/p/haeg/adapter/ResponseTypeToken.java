/*
 * Captures the generic type SafeStack<Object> so that Gson can deserialize into it.
 */
package p.haeg.adapter;

import com.google.gson.reflect.TypeToken;

public final class ResponseTypeToken
        extends TypeToken<SafeStack<Object>> {
}
