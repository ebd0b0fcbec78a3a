/*
 * Bundles a value parser that hands scaling to ParseUtils, Android logging gated by level under
 * one fixed tag, and a supplier that reads a default from FlagProvider. Its companion adds shared
 * Symbol markers, ready-made instances and static helpers. The helpers copy a collection into an
 * array even if its size changes during iteration, step an index around eight slots, and run an
 * undelivered-element callback without letting it throw.
 */
package app.channels

import android.util.Log
import errors.Throwables
import flags.FlagProvider
import functions.ElementCallback
import json.JsonReader
import parser.ParseUtils
import parser.ValueParser
import sync.Symbol
import sync.UndeliveredElementException

class ChannelUtils : ValueSupplier, ValueParser {

    override fun scaleValue(c: JsonReader, f: Float): Any? {
        return ParseUtils.parseScaled(c, f)
    }

    /**
     * Levels 4 and up (INFO, WARN, ERROR) always pass without asking Log. Lower levels depend on
     * Log.isLoggable for the tag, so logDebug (3) and logVerbose (2) may print nothing.
     */
    fun isLoggable(level: Int): Boolean {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    fun logDebug(msg: String?) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", msg, null)
        }
    }

    fun logVerbose(msg: String?) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", msg, null)
        }
    }

    fun logWarning(msg: String?, t: Throwable?) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", msg, t)
        }
    }

    /**
     * The result comes only from FlagProvider.INSTANCE's defaults; the registry read above does
     * not feed into it.
     */
    override fun get(): Any? {
        val registry = FlagRegistry.current
        return FlagProvider.INSTANCE.defaults().readValue()
    }

    companion object {

        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)
        /**
         * Each marker is one shared instance built once in the companion.
         */
        @JvmField
        val EMPTY: Symbol = Symbol("EMPTY")

        @JvmField
        val OFFER_SUCCESS: Symbol = Symbol("OFFER_SUCCESS")
        @JvmField
        val OFFER_FAILED: Symbol = Symbol("OFFER_FAILED")
        @JvmField
        val POLL_FAILED: Symbol = Symbol("POLL_FAILED")
        @JvmField
        val ENQUEUE_FAILED: Symbol = Symbol("ENQUEUE_FAILED")

        @JvmField
        val ON_CLOSE_HANDLER_INVOKED: Symbol = Symbol("ON_CLOSE_HANDLER_INVOKED")

        /**
         * ChannelUtils keeps no fields, so these three instances behave identically.
         */
        @JvmField
        val DEFAULT_CONFIG = ChannelUtils()
        @JvmField
        val SHARED_CONFIG = ChannelUtils()
        @JvmField
        val COMMON_CONFIG = ChannelUtils()

        /**
         * Sizes the array from collection.size but trusts the iterator. If the iterator yields
         * fewer elements the array is trimmed, and if it yields more the array grows. An empty
         * collection returns the shared EMPTY_ARRAY, which callers must not write into.
         */
        @JvmStatic
        fun copyToArray(collection: Collection<*>): Array<Any?> {
            val listSize = collection.size
            if (listSize == 0) {
                return EMPTY_ARRAY
            } else {
                val it = collection.iterator()
                if (!it.hasNext()) return EMPTY_ARRAY

                var result = arrayOfNulls<Any?>(listSize)
                var i = 0
                while (true) {
                    result[i++] = it.next()
                    if (i >= result.size) {
                        if (!it.hasNext()) return result
                        // the collection grew while iterating: enlarge by about 1.5x
                        var newSize: Int = (i * 3 + 1) ushr 1
                        // With i = 4, (13 ushr 1) gives 6. newSize only fails to exceed i when i *
                        // 3 + 1 overflows Int, so the size is capped at Int.MAX_VALUE - 2, or an
                        // error is thrown once that cap is already reached.
                        if (newSize <= i) {

                            if (i >= Int.MAX_VALUE - 2)
                                throw OutOfMemoryError()

                            newSize = Int.MAX_VALUE - 2
                        }

                        result = result.copyOf(newSize)

                    } else if (!it.hasNext())
                        // Trims away the unused slots when the iterator ended early.
                        return result.copyOf(i)
                }
            }
        }

        @JvmStatic
        fun copyToTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            var _array = array
            val size: Int = collection.size
            if (size == 0) {
                if (_array.size > 0) _array[0] = null
            } else {
                val it = collection.iterator()
                if (!it.hasNext()) {
                    if (_array.size > 0) _array[0] = null
                } else {
                    var result: Array<Any?> = if (size <= _array.size) _array else
                        java.lang.reflect.Array.newInstance(
                            _array.javaClass.getComponentType(),
                            size
                        ) as Array<Any?>

                    var i = 0
                    while (true) {
                        result[i++] = it.next()
                        if (i >= result.size) {
                            if (!it.hasNext()) {
                                _array = result
                                return _array
                            }

                            var newSize: Int = (i * 3 + 1) ushr 1
                            if (newSize <= i) {
                                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                                newSize = Int.MAX_VALUE - 2
                            }
                            result = result.copyOf(newSize)
                        } else if (!it.hasNext()) {
                            // The caller's own array is never trimmed; a null after the last
                            // element marks the end instead. For example, copying 2 elements into
                            // a size-5 array fills slots 0 and 1 and nulls slot 2.
                            if (result === _array) {
                                _array[i] = null
                                return _array
                            } else {
                                val copyResult = result.copyOf(i)
                                _array = copyResult
                                return _array
                            }
                        }
                    }
                }
            }
            return _array
        }

        @JvmStatic
        fun nextIndex(index: Int): Int {
            return when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 0
            }
        }

        /**
         * If the callback throws and there is no prior cause, or the prior cause already wraps
         * that same throwable, a new exception wrapping it is returned. Otherwise the throwable is
         * added as suppressed to cause, which is returned. On success cause comes back unchanged,
         * possibly null.
         */
        @JvmStatic
        fun callUndeliveredElementCatchingException(
            onUndeliveredElement: ElementCallback,
            element: Any?,
            cause: UndeliveredElementException?): UndeliveredElementException? {
            try {
                onUndeliveredElement.invoke(element)
            } catch (ex: Throwable) {
                if (cause == null || cause.cause === ex)
                    return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
                Throwables.addSuppressed(cause, ex)
            }
            return cause
        }
    }
}
