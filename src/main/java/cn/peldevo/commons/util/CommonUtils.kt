/*
 * Gathers small static helpers that the app calls from Java and Kotlin: StringBuilder assembly,
 * Android intent, filter and layout plumbing, an Rx subscription shortcut, a Parcel read, a Cursor
 * read and Logger calls. No helper keeps state between calls, and every result comes from the
 * arguments alone. The append helpers write into a builder the caller owns and return the whole
 * text of that builder, not only the part just added. The newBuilder helpers return a fresh
 * builder that the caller can keep appending to.
 */
package cn.peldevo.commons.util

import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.activeandroid.query.Delete
import com.activeandroid.query.From
import com.amap.api.services.core.AMapException
import com.google.android.gms.dynamic.IObjectWrapper
import com.orhanobut.logger.Printer
import com.evmero.zaltevia.modle.TimeBean

import java.io.File
import java.util.Locale

import org.json.JSONException

import retrofit2.Response

import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers


public object CommonUtils {

    /**
     * Changes the caller's builder and returns nothing; a value of 2.0 is written as "2.0", not
     * "2".
     */
    @JvmStatic fun appendParts(sb: StringBuilder, prefix: String, value: Double, suffix: String) {
        sb.append(prefix).append(value).append(suffix)
    }

    /**
     * Only the subscription side moves to the io scheduler, and there is no observeOn here, so the
     * subscriber's callbacks also run off the main thread. The returned Subscription is dropped,
     * so unsubscribing has to go through the subscriber itself.
     */
    @JvmStatic fun <T> subscribeIo(observable: Observable<T>, subscriber: Subscriber<T>) {
        observable.subscribeOn(Schedulers.io()).subscribe(subscriber)
    }

    /**
     * Also returns true when the path names a directory.
     */
    @JvmStatic fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * Locale lowercases the language it is given but target is compared as passed, so ("EN", "en")
     * is true while ("en", "EN") is false.
     */
    @JvmStatic fun isSameLanguage(language: String, target: String): Boolean {
        val locale = Locale(language)
        return target == locale.language
    }

    /**
     * The tag string is the first argument to Printer.e and the array is spread after it as
     * varargs; the returned Intent carries only the action.
     */
    @JvmStatic fun logAndCreateIntent(logProxy: Printer, tag: String, message: Array<Any>, action: String): Intent {
        logProxy.e(tag, *message)
        return Intent(action)
    }

    /**
     * With no actions passed, the filter comes back with no actions.
     */
    @JvmStatic fun createActionFilter(vararg actions: String): IntentFilter {
        return IntentFilter().apply { actions.forEach { addAction(it) } }
    }

    /**
     * The Context comes from parent, while the new view is laid out against container; when
     * attachToRoot is true, LayoutInflater returns the container instead of the inflated view.
     */
    @JvmStatic fun inflateLayout(parent: ViewGroup, layoutId: Int, container: ViewGroup?, attachToRoot: Boolean): View {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, container, attachToRoot)
    }

    /**
     * Only builds the ActiveAndroid query; no rows are deleted until the caller runs the returned
     * From.
     */
    @JvmStatic fun newDeleteQuery(entityClass: Class<*>): From {
        return Delete().from(entityClass)
    }

    /**
     * The returned exception keeps only the message. The cause is logged with category and tag.
     */
    @JvmStatic fun newAMapException(cause: JSONException, category: String, tag: String, message: String): AMapException {
        // The category text becomes the log message, and the JSON exception supplies the stack
        // trace.
        android.util.Log.e(tag, category, cause)
        return AMapException(message)
    }

    /**
     * Recycles the parcel after reading it, so the caller must not use that parcel once this
     * returns.
     */
    @JvmStatic fun readBinderWrapper(p: Parcel): IObjectWrapper {
        val obj = IObjectWrapper.Stub.asInterface(p.readStrongBinder())
        p.recycle()
        return obj
    }

    /**
     * For example, 42 and "%" give "42%", and -5 with "" gives "-5".
     */
    @JvmStatic fun concatIntString(count: Int, suffix: String): String {
        return count.toString() + suffix
    }

    /**
     * Looks up the column index by name on every call; only the cursor and the column name affect
     * the result.
     */
    @JvmStatic fun readStringColumn(c: Cursor, columnName: String, enableCache: String, cacheSwitch: Any?): String {
        return c.getString(c.getColumnIndex(columnName))
    }

    @JvmStatic fun appendDbDateTime(timeBean: TimeBean, sb: StringBuilder): String {
        sb.append(timeBean.dateAndClockAndSecondForDb)
        return sb.toString()
    }

    /**
     * Keeps the text from startIndex up to tailLength characters before the end, so ("abcdef", 2,
     * 1) gives "bcd". A startIndex greater than length - tailLength makes substring throw.
     */
    @JvmStatic fun substringBeforeSuffix(input: String, tailLength: Int, startIndex: Int): String {
        return input.substring(startIndex, input.length - tailLength)
    }

    /**
     * ("id=", 3, "/", 7) gives "id=3/7".
     */
    @JvmStatic fun concatWithInts(prefix: String, first: Int, middle: String, second: Int): String {
        return StringBuilder(prefix).append(first).append(middle).append(second).toString()
    }

    @JvmStatic fun concatStringsAndInt(prefix: String, first: String, second: String, value: Int): String {
        return StringBuilder(prefix).append(first).append(second).append(value).toString()
    }

    /**
     * The list is written through its toString, so a list of 1 and 2 appears as "[1, 2]".
     */
    @JvmStatic fun concatList(prefix: String, list: ArrayList<*>): String {
        return StringBuilder(prefix).append(list).toString()
    }

    /**
     * contentToString writes the elements, such as "[a, b]", rather than the array's identity
     * text.
     */
    @JvmStatic fun concatArray(prefix: String, list: Array<Any>): String {
        return StringBuilder(prefix).append(list.contentToString()).toString()
    }

    @JvmStatic fun appendDoubleAndString(sb: StringBuilder, value: Double, suffix: String): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic fun appendStringAndChar(sb: StringBuilder, text: String, ch: Char): String {
        sb.append(text)
        sb.append(ch)
        return sb.toString()
    }

    @JvmStatic fun appendDbClock(sb: StringBuilder, prefix: String, timeBean: TimeBean): String {
        sb.append(prefix)
        sb.append(timeBean.getDateAndClockForDb())
        return sb.toString()
    }

    /**
     * A throwable with no message appends the literal text "null".
     */
    @JvmStatic fun appendErrorMessage(t: Throwable, sb: StringBuilder): String {
        sb.append(t.message)
        return sb.toString()
    }

    /**
     * Appends the numeric HTTP status, such as 404, whether or not the response succeeded.
     */
    @JvmStatic fun appendResponseCode(response: Response<*>, sb: StringBuilder): String {
        sb.append(response.code())
        return sb.toString()
    }

    /**
     * Returns the builder rather than a String, so (500, " error") holds "500 error" and can keep
     * growing.
     */
    @JvmStatic fun newBuilderIntString(code: Int, suffix: String): StringBuilder {
        return StringBuilder().append(code).append(suffix)
    }

    @JvmStatic fun newBuilderWithInt(prefix: String, code: Int, middle: String, status: String, reason: String): StringBuilder {
        return StringBuilder(prefix).append(code).append(middle).append(status).append(reason)
    }

    @JvmStatic fun newBuilderFromStrings(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
    }

    /**
     * Starting from an empty builder gives the same text as seeding it with prefix; the flag is
     * written as "true" or "false".
     */
    @JvmStatic fun newBuilderWithBoolean(prefix: String, middle: String, value: Boolean, suffix: String, tail: String): StringBuilder {
        return StringBuilder().append(prefix).append(middle).append(value).append(suffix).append(tail)
    }

    @JvmStatic fun newBuilderWithFlag(prefix: String, value: Boolean, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    /**
     * Adds exactly four actions, in argument order.
     */
    @JvmStatic fun addActions(filter: IntentFilter, a1: String, a2: String, a3: String, a4: String) {
        filter.addAction(a1)
        filter.addAction(a2)
        filter.addAction(a3)
        filter.addAction(a4)
    }

    /**
     * Logger.t sets the tag for this single debug call only.
     */
    @JvmStatic fun logDebugConcat(prefix: String, suffix: String, tag: String) {
        com.orhanobut.logger.Logger.t(tag).d(StringBuilder(prefix).append(suffix).toString())
    }
}
