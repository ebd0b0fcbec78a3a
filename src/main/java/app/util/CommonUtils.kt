/*
 * Groups unrelated static helpers in a companion object alongside one class that implements three
 * interfaces. The companion's helpers are for coroutine flows, time and unit conversion, character
 * tests, escaping protobuf bytes, theme colors and view backgrounds. The companion also holds
 * shared constants: three separate CommonUtils instances, attribute id arrays, Symbol markers and
 * fixed-value objects. None of the helpers depend on each other or on shared mutable state, except
 * the public dispatcher field, which any caller may set. The instance methods carry no fields of
 * their own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.util

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.protobuf.ByteString
import com.otaliastudios.zoom.OverPanRangeProvider
import com.otaliastudios.zoom.ZoomEngine
import e5.j2_2
import e5.l2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.launch
import app.ads3.am0
import app.ads3.cb0
import app.ads3.lk0
import app.ads3.ss0
import z4.ta_2
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

class CommonUtils : j2_2, OverPanRangeProvider, am0 {

    /**
     * The overpan is a tenth of the container size on the matching axis, so a 1080-pixel-wide
     * container allows 108 pixels of horizontal overpan.
     */
    override fun getOverPan(engine: ZoomEngine, horizontal: Boolean): Float {
        val v = if (horizontal) engine.containerWidth else engine.containerHeight
        val multiplier = 1.0f / 10.0f
        return v * multiplier
    }

    override fun zza_2(): Any? {
        val snapshotState = l2_2.b
        return ta_2.u.zza_4().zzl()
    }

    /**
     * Any cause that is not an lk0 makes the cast throw ClassCastException.
     */
    override fun zza(cause: Any?) {
        (cause as lk0).zzl()
    }

    companion object {
        /**
         * This field is public, mutable and null until something assigns it.
         */
        @JvmField
        var dispatcher: TaskDispatcher? = null

        /**
         * INSTANCE, NOOP_INSTANCE and EMPTY_INSTANCE are three distinct objects, so an identity
         * check tells them apart even though the class holds no state.
         */
        @JvmField
        val INSTANCE: CommonUtils = CommonUtils()

        @JvmField
        val NOOP_INSTANCE: CommonUtils = CommonUtils()

        /**
         * When a TypedArray is read with one of these arrays, each index matches a position in
         * that array, so reordering the entries changes which attribute each index reads.
         */
        @JvmField
        val IDSTATECHANGED: IntArray = intArrayOf(android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration)

        @JvmField
        val STATE_ITEM_ATTRS: IntArray = intArrayOf(android.R.attr.id, android.R.attr.drawable)

        @JvmField
        val TRANSITION_ATTRS: IntArray = intArrayOf(android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible)

        /**
         * Symbol markers are meant to be compared by identity, so only these exact objects match.
         */
        @JvmField
        val REMOVED_TASK: Symbol = Symbol("REMOVED_TASK")

        @JvmField
        val CLOSED_EMPTY: Symbol = Symbol("CLOSED_EMPTY")

        @JvmField
        val EMPTY_INSTANCE: CommonUtils = CommonUtils()

        @JvmField
        val VARIANT_ZERO: ss0 = ss0(0)

        @JvmField
        val VARIANT_FIVE: cb0 = cb0(5)

        /**
         * Being zero-length, this shared array cannot be changed by any holder.
         */
        @JvmField
        val EMPTY_BYTE_ARRAY: ByteArray = ByteArray(0)

        @JvmField
        val CONDITION_FALSE: Symbol = Symbol("CONDITION_FALSE")

        @JvmField
        val LIST_EMPTY: Symbol = Symbol("LIST_EMPTY")

        /**
         * Collects [flow] into [collector]. Returns the upstream exception, or null when the flow
         * completed normally; exceptions from downstream or from cancellation are rethrown.
         */
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun <T> catchImpl(flow: Flow<T>, collector: FlowCollector<T>): Throwable? {
            // Records what emit threw, so the outer catch can tell a downstream failure from one
            // raised by the upstream flow.
            var fromDownstream: Throwable? = null
            try {
                flow.collect { value ->
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        fromDownstream = e
                        throw e
                    }
                }
            } catch (e: Throwable) {
                val downstream = fromDownstream
                // If the caught exception is the one emit threw, it came from downstream and
                // passes through unchanged.
                if (downstream != null && downstream == e) {
                    throw e
                }
                val job = currentCoroutineContext()[Job]
                // An exception that is the job's own cancellation cause is rethrown, so
                // cancellation is never reported as an upstream error.
                val isCancellationCause = job != null && job.isCancelled && job.getCancellationException() == e
                if (isCancellationCause) {
                    throw e
                }
                if (downstream == null) {
                    return e
                }
                // If both failed and the outer one is a cancellation, the downstream error wins
                // and the cancellation is attached as suppressed; otherwise the upstream error
                // wins with the downstream one suppressed.
                if (e is CancellationException) {
                    downstream.addSuppressed(e)
                    throw downstream
                }
                e.addSuppressed(downstream)
                throw e
            }
            return null
        }

        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // TimeUnit.convert truncates toward zero and saturates at the Long limits, so 1500
            // milliseconds to seconds gives 1.
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        @OptIn(FlowPreview::class)
        @JvmStatic
        fun <T> debounceFlow(flow: Flow<T>, timeoutMillis: Long): Flow<T> {
            // A value is emitted only after timeoutMillis passes with no newer value, and the last
            // value is still emitted when the flow completes.
            return flow.debounce(timeoutMillis)
        }

        // Non-positive delays become 0; large ones saturate instead of overflowing.
        @JvmStatic
        fun msToNanos(ms: Long): Long {
            return if (ms > 0L) {
                // 9223372036854 is Long.MAX_VALUE divided by one million and truncated, so a
                // larger ms would overflow the multiplication; ms equal to it also maps to
                // Long.MAX_VALUE.
                if (ms >= 9223372036854L) Long.MAX_VALUE else 1000000L * ms
            } else {
                0L
            }
        }

        @JvmStatic
        fun dpToPx(dpValue: Number, context: Context): Float {
            val displayMetrics = context.resources.displayMetrics
            // The result is dp times the display density, so 16 dp at density 2.0 gives 32.0.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue.toFloat(), displayMetrics)
        }

        @JvmStatic
        fun equalsChar(c: Char, other: Char, ignoreCase: Boolean): Boolean {
            if (c == other) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper = Character.toUpperCase(c)
            val otherUpper = Character.toUpperCase(other)
            // Both the uppercase and the lowercased uppercase forms are compared, which catches
            // pairs that match under only one of the two case mappings.
            return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
        }

        @JvmStatic
        fun escapeBytes(bytes: ByteString): String {
            val result = StringBuilder(bytes.size())
            var i = 0
            while (i < bytes.size()) {
                // byteAt returns a signed byte, so bytes from 0x80 upward become negative ints
                // here and fall through to the octal branch.
                val byte = bytes.byteAt(i).toInt()
                when (byte) {
                    0x7 -> result.append("\\a") // alert/bell
                    0x8 -> result.append("\\b") // backspace
                    0xC -> result.append("\\f") // form feed
                    0xA -> result.append("\\n") // newline
                    0xD -> result.append("\\r") // carriage return
                    0x9 -> result.append("\\t") // horizontal tab
                    0xB -> result.append("\\v") // vertical tab
                    0x27 -> result.append("\\'") // SINGLE_QUOTE
                    0x22 -> result.append("\\\"") // DOUBLE_QUOTE
                    0x5C -> result.append("\\\\") // BACKSLASH
                    else -> if (byte in 0x20..0x7E) {
                        result.append(byte.toChar())
                    } else {
                        // three-digit octal escape
                        result.append('\\')
                        // Masking the top digit with 3 drops the sign-extended bits, so byte 0xFF,
                        // read as -1, becomes the digits 3, 7, 7, giving the escape backslash 3 7
                        // 7, and 0x00 gives backslash 0 0 0.
                        result.append((((byte ushr 6) and 3) + '0'.code).toChar())
                        result.append((((byte ushr 3) and 7) + '0'.code).toChar())
                        result.append(((byte and 7) + '0'.code).toChar())
                    }
                }
                i += 1
            }
            return result.toString()
        }

        @JvmStatic
        suspend fun <T> firstValue(flow: Flow<T>): T {
            // first throws NoSuchElementException when the flow completes without emitting.
            return flow.first()
        }

        /**
         * Reads the color at [index] of [array]; the fallback is the first of [attrs] that resolves
         * to a color in the theme, or [defaultColor] if none does.
         */
        @JvmStatic
        fun getThemedColor(array: TypedArray, context: Context, defaultColor: Int, index: Int, vararg attrs: Int): Int {
            // Attributes are tried in order and the first one that yields a color is used, so an
            // empty attrs list falls straight to defaultColor.
            for (attr in attrs) {
                var color: Int? = null
                val value = TypedValue()
                if (context.theme.resolveAttribute(attr, value, true)) {
                    val type = value.type
                    // Integer types hold the color value directly, while a string type means the
                    // attribute references a resource, which is resolved through resourceId
                    // instead.
                    if (type >= TypedValue.TYPE_FIRST_INT && type <= TypedValue.TYPE_LAST_INT) {
                        color = value.data
                    } else if (type == TypedValue.TYPE_STRING) {
                        color = ContextCompat.getColor(context, value.resourceId)
                    }
                }
                if (color != null) {
                    // The theme color is only a fallback: array.getColor returns the array's own
                    // value at index when one is present.
                    return array.getColor(index, color)
                }
            }
            return array.getColor(index, defaultColor)
        }

        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            // isWhitespace excludes non-breaking spaces such as U+00A0, and isSpaceChar includes
            // them, so both checks together cover either kind.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun <T> launchIn(flow: Flow<T>, scope: CoroutineScope): Job {
            // Emitted values are discarded, and the returned Job can be cancelled to stop the
            // collection.
            return scope.launch { flow.collect() }
        }

        // Removing the background resets the padding, so it is restored afterwards.
        @JvmStatic
        fun clearBackground(view: View) {
            val paddingBottom = view.paddingBottom
            // Start and end padding are read as relative values, so right-to-left layouts keep the
            // padding on the correct sides when it is restored.
            val paddingStart = ViewCompat.getPaddingStart(view)
            val paddingEnd = ViewCompat.getPaddingEnd(view)
            val paddingTop = view.paddingTop
            ViewCompat.setBackground(view, null)
            ViewCompat.setPaddingRelative(view, paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
    }
}
