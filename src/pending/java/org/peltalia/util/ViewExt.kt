/*
 * Holds serialization and reactive helpers. throwSubtypeNotRegistered builds the error thrown when
 * a polymorphic subtype has no serializer. The three tryAs functions are shortcuts for a source
 * that is a Callable: they call it synchronously, map a non-null value to an inner Maybe, Single
 * or Completable, and subscribe the observer to it, bridged where the types differ. Every early
 * exit calls onSubscribe before the terminal event. A false return means the value was not a
 * Callable, and the caller must subscribe by the general path.
 */
package org.peltalia.util

import android.view.View
import android.widget.TextView
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.Observer
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.single.SingleToObservable
import java.util.Objects
import java.util.concurrent.Callable
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.throwIfFatal
import kotlinx.serialization.SerializationException

/**
 * Always throws. A null klassName means the input had no class discriminator.
 */
internal fun throwSubtypeNotRegistered(klassName: String?, baseClass: KClass<*>): Nothing {
    // Shared suffix of both messages; a base class named Module gives "in the polymorphic scope of
    // 'Module'".
    val error = "in the polymorphic scope of '${baseClass.simpleName}'"

    // A null name means the discriminator was absent; any other name was present but not
    // registered.
    val message = when (klassName) {
        null ->
            "Class discriminator was missing and no default serializers were registered $error."

        else ->
            "Serializer for subclass '$klassName' is not found $error.\n" +
                    "Check if class with serial name '$klassName' exists and serializer is registered in a corresponding SerializersModule.\n" +
                    "To be registered automatically, class '$klassName' has to be '@Serializable', and the base class " +
                    "'${baseClass.simpleName}' has to be sealed and '@Serializable'."
    }

    throw SerializationException(message)
}

/**
 * Maps a `Callable`'s resulting value into a `MaybeSource` and completes or errors
 * it when it resumes.
 *
 * @param T the input value type
 * @param R the result value type
 * @param value the possibly `Callable` source, not `null`
 * @param mapper the mapper function that receives the upstream value and should return a `MaybeSource`, not `null`
 * @param s the downstream observer
 * @return `true` to indicate that the source was handled
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any, R : Any> tryAsMaybe(
    value: Any,
    mapper: Function<T, MaybeSource<R>>,
    s: Observer<R>
): Boolean {
    // Only Callable sources are handled here. Returning false leaves every other source to the
    // caller. The Callable runs synchronously on the subscribing thread.
    if (value is Callable<*>) {
        val t: T?

        try {
            // The cast is unchecked because T is erased, so the value reaches the mapper without a
            // type check here.
            t = value.call() as T?
        } catch (ex: Throwable) {
            throwIfFatal(ex)
            // The Observer protocol requires onSubscribe before onError. EmptyDisposable fits
            // because nothing remains to cancel.
            s.onSubscribe(EmptyDisposable.INSTANCE)
            // Errors from the Callable terminate s; the mapper is never called.
            s.onError(ex)
            return true
        }

        // A null result counts as empty: s completes and the mapper is never called.
        if (t == null) {
            s.onSubscribe(EmptyDisposable.INSTANCE)
            s.onComplete()
            return true
        }

        val source: MaybeSource<out R> = try {
            // A null mapper result becomes a NullPointerException with this message, which the
            // catch delivers to s.
            Objects.requireNonNull(mapper.apply(t), "The mapper returned a null MaybeSource")
        } catch (ex: Throwable) {
            throwIfFatal(ex)
            s.onSubscribe(EmptyDisposable.INSTANCE)
            s.onError(ex)
            return true
        }

        // The adapter forwards the source's onSubscribe to s, so it is not called here. Success
        // and completion arrive later, yet the source already counts as handled.
        source.subscribe(MaybeToObservable.MaybeToObservableObserver(s))

        // True means s is now owned by the inner source, not that it has finished.
        return true
    }
    return false
}

/**
 * Maps a `Callable`'s resulting value into a `SingleSource` and completes or errors
 * it when it resumes.
 *
 * @param T the input value type
 * @param R the result value type
 * @param value the possibly `Callable` source, not `null`
 * @param mapper the mapper function that receives the upstream value and should return a `SingleSource`, not `null`
 * @param s the downstream observer
 * @return `true` to indicate that the source was handled
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any, R : Any> tryAsSingle(
    value: Any,
    mapper: Function<T, SingleSource<R>>,
    s: Observer<R>
): Boolean {
    // Follows the same sequence as tryAsMaybe; only the inner source type and its adapter differ.
    if (value is Callable<*>) {
        val t: T?

        try {
            // The Callable runs synchronously on the subscribing thread.
            t = value.call() as T?
        } catch (ex: Throwable) {
            throwIfFatal(ex)
            s.onSubscribe(EmptyDisposable.INSTANCE)
            s.onError(ex)
            return true
        }

        // A null value completes s even for the Single path, since s is an Observer that allows
        // empty.
        if (t == null) {
            s.onSubscribe(EmptyDisposable.INSTANCE)
            s.onComplete()
            return true
        }

        val source: SingleSource<out R> = try {
            // A null mapper result becomes a NullPointerException that reaches s through onError.
            Objects.requireNonNull(mapper.apply(t), "The mapper returned a null SingleSource")
        } catch (ex: Throwable) {
            throwIfFatal(ex)
            s.onSubscribe(EmptyDisposable.INSTANCE)
            s.onError(ex)
            return true
        }

        // The adapter turns the single success into onNext followed by onComplete on s.
        source.subscribe(SingleToObservable.SingleToObservableObserver(s))

        // Returns before the single's value arrives when the inner source is asynchronous.
        return true
    }
    return false
}

/**
 * Maps a `Callable`'s resulting value into a `CompletableSource` and completes or errors
 * it when it resumes.
 *
 * @param T the input value type
 * @param value the possibly `Callable` source, not `null`
 * @param mapper the mapper function that receives the upstream value and should return a `CompletableSource`, not `null`
 * @param s the downstream observer
 * @return `true` to indicate that the source was handled
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> tryAsCompletable(
    value: Any,
    mapper: Function<T, CompletableSource>,
    s: CompletableObserver
): Boolean {
    // The Callable's value only selects the mapper's input; a Completable emits no items to s.
    if (value is Callable<*>) {
        val t: T?

        try {
            // Runs synchronously; a thrown exception ends here with onError on s.
            t = value.call() as T?
        } catch (ex: Throwable) {
            throwIfFatal(ex)
            s.onSubscribe(EmptyDisposable.INSTANCE)
            s.onError(ex)
            return true
        }

        // A null value completes s without calling the mapper.
        if (t == null) {
            s.onSubscribe(EmptyDisposable.INSTANCE)
            s.onComplete()
            return true
        }

        val source: CompletableSource? = try {
            // A null mapper result becomes a NullPointerException delivered to s by the catch
            // below.
            Objects.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource")
        } catch (ex: Throwable) {
            throwIfFatal(ex)
            s.onSubscribe(EmptyDisposable.INSTANCE)
            s.onError(ex)
            return true
        }

        if (source == null) {
            s.onSubscribe(EmptyDisposable.INSTANCE)
            s.onComplete()
        } else {
            // No adapter is needed because s is already a CompletableObserver.
            source.subscribe(s)
        }

        // The inner Completable now owns the rest of s's events.
        return true
    }
    return false
}
