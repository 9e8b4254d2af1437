/*
 * Both constructors default null params and use the inherited listener as callback, else a no-op;
 * only the one-argument constructor passes DefaultSuccessResult's class.
 */
package p.haeg.adapter

abstract class RequestHandlerBase<T> :
    CrashEntry<T> {
    lateinit var callback: ResultCallback2<T>

    constructor() : super(AdRequestParams(), null, null) {
        callback = listener ?: ResultCallback2<T> { _, _, _ -> }
    }

    constructor(rc1: AdRequestParams?) : super(
        rc1 ?: AdRequestParams(),
        DefaultSuccessResult::class.java as Class<T>,
        null
    ) {
        callback = listener ?: ResultCallback2<T> { _, _, _ -> }
    }
}
