/*
 * Bundles unrelated helpers in one class. The constructor stores a kind number and fills two
 * untyped slots, first and second, and most instance methods cast those slots to the types their
 * kind put there, so calling a method on an instance built by another constructor ends in a
 * ClassCastException. Kind 8 keeps a circular ring of GroupEntry nodes behind a sentinel in first,
 * plus a key-to-entry HashMap in second, and put, get, removeLast and toString keep the ring and
 * map in step. Kind 6 guards a WorkKey-to-RunToken map with a lock object, kind 13 caches
 * Reed-Solomon generator polynomials for encode, and kind 15 holds the bit grid read by the scan
 * helpers. The companion's static helpers edit emoji spans and move scan points without touching
 * any instance.
 */
package app.core

import android.text.Editable
import android.text.Selection
import android.text.TextPaint
import android.view.KeyEvent
import android.widget.EditText
import androidx.compose.ui.platform.s_2
import androidx.emoji2.text.EmojiSpan
import androidx.emoji2.text.d_2
import androidx.emoji2.text.o_2
import androidx.work.impl.WorkDatabase_Impl
import bitmappool.GroupEntry
import bitmappool.PoolableKey
import bridge.Relay
import callbacks.Callback
import collections.CompactMap
import com.airbnb.lottie.f0_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import crash.ReportController
import crash.ReportTask
import detection.RectangleDetector
import dialog.OnRenameListener
import emoji.EmojiSpanMaker
import emojiinput.ChangeWatcherEditableFactory
import emojiinput.InputEmojiWatcher
import frames.FrameInfo
import galois.GenericGF
import galois.GenericGFPoly
import graphics.ApiLevel
import graphics.GlyphSupport
import installations.InstallationIdProvider
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import keys.ClassTripleKey
import kotlinx.coroutines.tasks.await
import matrix.BitGrid
import persistence.EntityAdapter
import scan.ScanNotFoundException
import scan.ScanPoint
import scheduling.RunToken
import sessions.SessionRecord
import storage.LockedStorage
import util.ValuePair

/**
 * The kind value picks the branch used by equals, hashCode and toString. Kind 16 acts as a string
 * pair with value semantics there, and every other kind falls back to identity. The then override
 * is the part that serves as a SuccessContinuation.
 */
open class Dispatcher : SuccessContinuation<Any?, Any?>, Callback, OnRenameListener {
    companion object {
        /**
         * Deletes the emoji span that touches the cursor, if any; returns true when one was deleted.
         */
        @JvmStatic
        fun deleteEmojiSpan(text: Editable, keyEvent: KeyEvent, forward: Boolean): Boolean {
            // A key press that carries any modifier leaves the text alone and returns false, so
            // the default deletion handles it.
            if (KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)) {
                val selectionStartPos = Selection.getSelectionStart(text)
                val selectionEndPos = Selection.getSelectionEnd(text)
                // Only a collapsed cursor qualifies. A selected range (start != end) or a missing
                // selection (-1) returns false, so ordinary deletion removes the range.
                if (selectionStartPos != -1 && selectionEndPos != -1 && selectionStartPos == selectionEndPos) {
                    val emojiSpans = text.getSpans(selectionStartPos, selectionEndPos, EmojiSpan::class.java)
                    if (emojiSpans != null && emojiSpans.isNotEmpty()) {
                        for (emojiSpan in emojiSpans) {
                            val spanStart = text.getSpanStart(emojiSpan)
                            val spanEnd = text.getSpanEnd(emojiSpan)
                            // Forward delete takes a span that begins at the cursor, and backspace
                            // takes one that ends there. Either key takes a span the cursor sits
                            // strictly inside. Example: for a span over 3..5 with the cursor at 5,
                            // only backspace matches; with the cursor at 4, both keys match.
                            if ((forward && spanStart == selectionStartPos) ||
                                (!forward && spanEnd == selectionStartPos) ||
                                (selectionStartPos > spanStart && selectionStartPos < spanEnd)
                            ) {
                                // The whole span range is removed in one call, so a
                                // multi-character emoji is never left half deleted; the loop stops
                                // after the first matching span.
                                text.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        /**
         * Moves the point by 1 pixel on each axis, away from the given coordinates.
         */
        @JvmStatic
        fun nudgePoint(point: ScanPoint, centerX: Float, centerY: Float): ScanPoint {
            // Each axis is handled on its own. Example: point (10, 4) with centre (8, 8) becomes
            // (11, 3). A coordinate equal to the centre moves in the positive direction.
            val px = if (point.x < centerX) point.x - 1 else point.x + 1
            val py = if (point.y < centerY) point.y - 1 else point.y + 1
            return ScanPoint(px, py)
        }

        /**
         * Returns the point that lies 1 / (factor + 1) of the way from [from] to [to].
         */
        @JvmStatic
        fun interpolatePoint(from: ScanPoint, to: ScanPoint, factor: Int): ScanPoint {
            // Factor 1 gives the midpoint, for example from (0, 0) to (10, 20) it yields (5, 10),
            // and factor 0 returns [to] itself. Factor -1 divides by a float zero and produces
            // infinite or NaN coordinates.
            val px = from.x + ((to.x - from.x) / (factor + 1).toFloat())
            val py = from.y + ((to.y - from.y) / (factor + 1).toFloat())
            return ScanPoint(px, py)
        }
    }

    // Stores the installation id on the event's payload, then passes the event on
    suspend fun sendWithInstallationId(event: SessionRecord) {
        // The payload is read first and receives an id even when the lookup fails, so the event is
        // still relayed.
        val payload = event.payload
        val installationId: String = try {
            // first must hold the id provider and second the relay. await suspends the coroutine
            // until the Task finishes and rethrows its failure here.
            val task = (first as InstallationIdProvider).getId()
            task.await()
        } catch (e: Exception) {
            // Any Exception from the lookup, including a failed task or a failed cast, leaves the
            // stored id empty instead of aborting the send.
            e.toString()
            ""
        }
        payload.firebaseInstallationId = installationId
        // A RuntimeException from the relay is swallowed, so the caller never sees a send failure
        // of that kind; other throwables still propagate.
        try {
            (second as Relay).send(event)
        } catch (e: RuntimeException) {
        }
    }

    //通过键判断值是否存在
    fun contains(key: WorkKey): Boolean {
        // first is the plain lock object made by the kind 6 constructor. contains, remove,
        // removeByWorkSpecId and getOrPut all synchronize on it, so threads see a consistent map
        // in second.
        return synchronized(first!!) {
            (second as LinkedHashMap<*, *>).containsKey(key)
        }
    }

    /**
     * Replaces the last [ecBytes] entries of [toEncode] with Reed-Solomon error correction values
     * computed from the data entries before them.
     */
    fun encode(ecBytes: Int, toEncode: IntArray) {
        // The array holds data entries followed by error correction slots. Example: a 10-entry
        // array with ecBytes 4 has 6 data entries, and the last 4 are overwritten.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        @Suppress("UNCHECKED_CAST")
        val generators = second as ArrayList<GenericGFPoly>
        val size = generators.size
        val galoisField = first as GenericGF
        // Each pass multiplies the last generator by the two-coefficient polynomial (1,
        // expTable[degree - 1 + generatorBase]) and appends the product, so the index of every
        // entry equals its number of factors. Example: with a cache of size 1 and ecBytes 2,
        // degrees 1 and 2 are built, leaving entries 0 to 2.
        if (ecBytes >= size) {
            var lastGenerator = generators[generators.size - 1]
            for (degree in generators.size..ecBytes) {
                val coefficients = IntArray(2)
                coefficients[0] = 1
                val index = degree - 1 + galoisField.generatorBase
                coefficients[1] = galoisField.expTable[index]
                lastGenerator = lastGenerator.multiply(GenericGFPoly(galoisField, coefficients))
                generators.add(lastGenerator)
            }
        }
        val generator = generators[ecBytes]
        var infoCoefficients = IntArray(dataBytes)
        // The data part is copied so that leading zeros can be trimmed without changing toEncode
        // before the result is written back.
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // strip leading zero coefficients
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val trimmedLength = dataBytes - firstNonZero
                val trimmed = IntArray(trimmedLength)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmedLength)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val length = infoCoefficients.size
        // The copied data fills the front of shifted, and the last ecBytes slots stay zero. This
        // raises the message polynomial by ecBytes degrees before the division.
        val shifted = IntArray(length + ecBytes)
        for (index in 0 until length) {
            shifted[index] = galoisField.multiply(infoCoefficients[index], 1)
        }
        var remainder = GenericGFPoly(galoisField, shifted)
        if (!galoisField.equals(generator.field)) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generator.isZero()) {
            throw IllegalArgumentException("Divide by 0")
        }
        // This is polynomial long division over the field. The inverse of the generator's leading
        // coefficient is computed once. Each step scales the generator by a monomial that cancels
        // the remainder's top term and adds it, since addOrSubtract serves for both. The loop ends
        // when the remainder's degree drops below the generator's degree or the remainder is zero.
        val inverseLeading = galoisField.inverse(generator.getCoefficient(generator.getDegree()))
        var quotient = galoisField.zero
        while (remainder.getDegree() >= generator.getDegree() && !remainder.isZero()) {
            val degreeDifference = remainder.getDegree() - generator.getDegree()
            val scale = galoisField.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLeading)
            val term = generator.multiplyByMonomial(degreeDifference, scale)
            quotient = quotient.addOrSubtract(galoisField.buildMonomial(degreeDifference, scale))
            remainder = remainder.addOrSubtract(term)
        }
        // Only the remainder is used. It can be shorter than ecBytes when its top coefficients
        // cancel, so the gap is zero-filled first. Example: with ecBytes 4 and a 3-coefficient
        // remainder, one 0 is written, then the three values.
        val remainderCoefficients = arrayOf(quotient, remainder)[1].coefficients
        val numZeroCoefficients = ecBytes - remainderCoefficients.size
        for (index in 0 until numZeroCoefficients) {
            toEncode[dataBytes + index] = 0
        }
        System.arraycopy(
            remainderCoefficients, 0, toEncode, dataBytes + numZeroCoefficients,
            remainderCoefficients.size
        )
    }

    // Moves the key's entry to the front and takes one value from it
    fun get(key: PoolableKey): Any? {
        // On a miss, a new empty entry is created and mapped. On a hit, the caller's key is
        // recycled and the stored entry keeps its own key.
        @Suppress("UNCHECKED_CAST")
        val entries = second as HashMap<PoolableKey, GroupEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = GroupEntry(key)
            entries[key] = entry
        } else {
            key.recycle()
        }
        // The entry is unlinked from its neighbours and relinked just after the head, so get moves
        // it to the front. put adds new entries just before the head, at the back, where
        // removeLast starts its scan.
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        val head = first as GroupEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        // The value is taken from the end of the entry's list, so the one added last comes out
        // first. An empty or missing list yields null, but the entry stays in the ring and the
        // map.
        var size = if (values != null) values.size else 0
        val removed: Any?
        if (size > 0) {
            val list = entry.values!!
            size--
            removed = list.removeAt(size)
        } else {
            removed = null
        }
        return removed
    }

    /**
     * For kind 16, equality holds only against a ValuePair whose first and second match the two
     * string slots; for example, two nulls count as a match. Every other kind uses identity.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            16 -> {
                var result = false
                if (other is ValuePair) {
                    val firstValue = other.first
                    val firstText = first as String?
                    if (firstValue === firstText || firstValue != null && firstValue.equals(firstText)) {
                        val secondText = second as String?
                        val secondValue = other.second
                        if (secondValue === secondText || secondValue != null && secondValue.equals(secondText)) {
                            result = true
                        }
                    }
                }
                result
            }
            else -> super.equals(other)
        }
    }

    /**
     * The frame info is not read; the result is whatever second holds, which is null for kinds
     * that leave second empty.
     */
    fun getValue(frameInfo: FrameInfo): Any? {
        return second as f0_2?
    }

    // Fills the shared frame info and returns the value for it
    fun getValueForFrame(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        // One FrameInfo in first is reused for every call, so each call overwrites the previous
        // frame's fields. Only the kind 5 constructor and the default kind put a FrameInfo there.
        val frameInfo = first as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return getValue(frameInfo)
    }

    // Checks once whether the paint can draw the text in [start, end) and caches the answer (1 = no, 2 = yes)
    fun hasGlyph(sequence: CharSequence, start: Int, end: Int, rasterizer: o_2): Boolean {
        val found = true
        // A c value of 0 on the rasterizer means it has not been checked yet. Once c is set, later
        // calls skip building the text and return the stored answer.
        if (rasterizer.c == 0) {
            val glyphChecker = second as d_2
            val metadata = rasterizer.c()
            val offset = metadata.offset(8)
            if (offset != 0) {
                (metadata.buffer as ByteBuffer).getShort(offset + metadata.position)
            }
            // The StringBuilder held in d_2.b is created on first use, then cleared and refilled
            // with the characters in [start, end) for this check.
            val builders = d_2.b
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            var index = start
            while (index < end) {
                builder.append(sequence[index])
                index++
            }
            val paint: TextPaint = glyphChecker.a
            val text = builder.toString()
            val apiLevel = ApiLevel.current
            // 2 is stored when the paint can draw the text and 1 otherwise. Example: text the
            // paint cannot render stores 1, and every later call for that rasterizer returns
            // false.
            rasterizer.c = if (GlyphSupport.hasGlyph(paint, text)) 2 else 1
        }
        return if (rasterizer.c != 2) false else found
    }

    /**
     * For kind 16 the two strings' hashes are combined with XOR, with null counting as 0. Pairs
     * that are equal therefore hash alike, and swapped pairs such as ("a", "b") and ("b", "a")
     * collide.
     */
    override fun hashCode(): Int {
        return when (kind) {
            16 -> {
                val firstText = first as String?
                val hash = firstText?.hashCode() ?: 0
                val secondText = second as String?
                hash xor (secondText?.hashCode() ?: 0)
            }
            else -> super.hashCode()
        }
    }

    /**
     * Returns true if the point provided is within bounds of the image.
     */
    fun isInBounds(point: ScanPoint): Boolean {
        // first must be the BitGrid stored by the kind 15 constructor. Coordinates stay floats, so
        // x = 9.5 on a grid 10 wide fails the width - 1 test.
        val image = first as BitGrid
        return (point.x >= 0 &&
                point.x <= (image.width - 1) &&
                point.y > 0 &&
                point.y <= (image.height - 1))
    }

    /**
     * The three classes form the key and the list is the value, written into the kind 17
     * CompactMap. The map itself serves as the lock, so concurrent writers do not interleave.
     */
    fun cacheClasses(
        modelClass: Class<*>,
        resourceClass: Class<*>,
        transcodeClass: Class<*>,
        resourceClasses: List<*>
    ) {
        @Suppress("UNCHECKED_CAST")
        synchronized(second as CompactMap<Any?, Any?>) {
            (second as CompactMap<Any?, Any?>).put(
                ClassTripleKey(modelClass, resourceClass, transcodeClass),
                resourceClasses
            )
        }
    }

    // Adds a value to the key's entry; a new entry goes to the back
    fun put(key: PoolableKey, value: Any?) {
        // A new entry is linked just before the head, which puts it at the back of the ring where
        // removeLast looks first. A later get moves it to the front.
        @Suppress("UNCHECKED_CAST")
        val entries = second as HashMap<PoolableKey, GroupEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = GroupEntry(key)
            entry.prev = entry
            val head = first as GroupEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            key.recycle()
        }
        // The value list is created lazily and accepts duplicates. Values are appended, so get and
        // removeLast return the most recently added value first.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values!!.add(value)
    }

    //通过键移除值
    fun remove(key: WorkKey): RunToken? {
        // The result is the removed token, or null when the key had none.
        return synchronized(first!!) {
            (second as LinkedHashMap<*, *>).remove(key) as RunToken?
        }
    }


    //批量删除唯一工作ID
    fun removeByWorkSpecId(workSpecId: String): List<RunToken> {
        return synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            val tokens = second as LinkedHashMap<WorkKey, RunToken>
            // Matches are collected first and removed in a second pass, because removing from the
            // LinkedHashMap while iterating its entries would throw
            // ConcurrentModificationException. The returned list keeps the map's insertion order
            // and is empty when nothing matches.
            val result = LinkedHashMap<WorkKey, RunToken>()
            for (entry in tokens.entries) {
                if (entry.key.workSpecId == workSpecId) {
                    result[entry.key] = entry.value
                }
            }
            for (key in result.keys) {
                @Suppress("UNCHECKED_CAST")
                (second as LinkedHashMap<WorkKey, RunToken>).remove(key)
            }
            result.values.toList()
        }
    }

    // Takes a value from the back; entries left empty on the way are dropped
    fun removeLast(): Any? {
        // The scan walks backward from the tail. Each entry with no value to give is unlinked,
        // dropped from the map and has its key recycled. Reaching the head sentinel means the ring
        // is empty and null is returned.
        val head = first as GroupEntry
        var last = head.prev
        while (true) {
            val isHead = last == head
            var removed: Any? = null
            if (isHead) {
                return null
            }
            val values = last.values
            var size = if (values != null) values.size else 0
            if (size > 0) {
                val list = last.values!!
                size--
                removed = list.removeAt(size)
            }
            if (removed != null) {
                return removed
            }
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            @Suppress("UNCHECKED_CAST")
            val entries = second as HashMap<PoolableKey, GroupEntry>
            val key = last.key
            entries.remove(key)
            key.recycle()
            // Unlinking changes only the neighbours' pointers, so last.prev still leads to the
            // next entry toward the head.
            last = last.prev
        }
    }

    //通过键获取值，如果值不存在则创建其值
    fun getOrPut(key: WorkKey): RunToken {
        // The lookup and the insert happen under one lock, so two threads asking for the same key
        // receive the same RunToken.
        return synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            val tokens = second as LinkedHashMap<WorkKey, RunToken>
            var token = tokens[key]
            if (token == null) {
                token = RunToken(key)
                tokens[key] = token
            }
            token
        }
    }

    /**
     * Returns the number of transitions from one value to another starting from a start point and
     * ending at an end point in a straight line.
     */
    fun countLineTransitions(start: ScanPoint, end: ScanPoint): Int {
        // This walks a Bresenham line between truncated integer endpoints. toY is clamped to the
        // last row, but toX is used as given.
        var x = start.x.toInt()
        var y = start.y.toInt()
        var toX = end.x.toInt()
        val image = first as BitGrid
        val height = image.height
        var xStep = 1
        var toY = Math.min(height - 1, end.y.toInt())
        val dy = Math.abs(toY - y)
        val dx = Math.abs(toX - x)

        // count the number of crosses encountered along a line specified
        var numTransitions = 0
        // For steep lines the axes are swapped, so the loop steps along the longer axis. The
        // image.get calls swap them back when reading pixels.
        val steep = dy > dx
        if (steep) {
            val swappedX = x
            x = y
            y = swappedX
            val swappedToX = toX
            toX = toY
            toY = swappedToX
        }
        val deltaX = Math.abs(toX - x)
        val deltaY = Math.abs(toY - y)
        // error starts at -deltaX / 2, using integer division. Each step adds deltaY, and once
        // error is positive y moves one step and deltaX is subtracted.
        var error = -deltaX / 2
        val yStep = if (y < toY) 1 else -1
        if (x >= toX) {
            xStep = -1
        }
        // The start pixel is read as the baseline. The first loop pass reads it again, so that
        // pass never counts a transition.
        var lastPixelValue = image.get(if (steep) y else x, if (steep) x else y)
        while (x != toX) {
            val pixel = image.get(if (steep) y else x, if (steep) x else y)
            if (pixel != lastPixelValue) {
                numTransitions++
                lastPixelValue = pixel
            }
            error += deltaY
            if (error > 0) {
                // The walk stops early if y would have to move past toY.
                if (y == toY) {
                    return numTransitions
                }
                y += yStep
                error -= deltaX
            }
            x += xStep
        }
        // The end pixel is not visited, since the loop stops when x reaches toX. Example: from (0,
        // 5) to (4, 5) over pixels 0, 0, 1, 1 at x 0 to 3, the count is 1.
        return numTransitions
    }

    /**
     * The incoming value is taken as a nullable Boolean flag and wrapped with code 0 and this
     * instance in a ReportTask. The Task returned by the controller's background worker is what
     * the continuation chain waits on.
     */
    override fun then(value: Any?): Task<Any?> {
        val flag = value as Boolean?
        @Suppress("UNCHECKED_CAST")
        return (second as ReportController).backgroundWorker.submitTask(ReportTask(0, this, flag)) as Task<Any?>
    }

    /**
     * For kind 8, entries are listed from front to back as {key:count}, and the trailing ", " is
     * trimmed when any were printed, for example "GroupedLinkedMap( {k1:2}, {k2:0} )". Kind 16
     * prints "Pair{a b}".
     */
    override fun toString(): String {
        return when (kind) {
            8 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as GroupEntry
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(if (values != null) values.size else 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                builder.append(" )").toString()
            }
            16 -> "Pair{" + (first as String?) + " " + (second as String?) + "}"
            else -> super.toString()
        }
    }

    // Same as the three-argument constructor, with the two values in swapped order
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Kind 0 keeps the database in first and an EntityAdapter built on the same database in
     * second.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = EntityAdapter(database, 5)
    }

    /**
     * Kind 13 seeds the generator cache used by encode with the constant polynomial 1 at index 0.
     */
    constructor(galoisField: GenericGF) {
        kind = 13
        first = galoisField
        val list = ArrayList<GenericGFPoly>()
        second = list
        list.add(GenericGFPoly(galoisField, intArrayOf(1)))
    }

    /**
     * Kind 6 gets a lock object and a token map, and kind 8 gets the ring sentinel and the entry
     * map. Kind 16 sets neither slot here, and kind 17 gets an AtomicReference and a CompactMap.
     * Any other kind gets a FrameInfo and no second value.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                first = Any()
                second = LinkedHashMap<WorkKey, RunToken>()
            }
            8 -> {
                // The keyless GroupEntry is the ring's sentinel: toString and removeLast stop when
                // their walk comes back to it.
                first = GroupEntry(null)
                second = HashMap<PoolableKey, GroupEntry>()
            }
            16 -> {
            }
            17 -> {
                first = AtomicReference<Any?>()
                second = CompactMap<Any?, Any?>(0)
            }
            else -> {
                first = FrameInfo()
                second = null
            }
        }
    }

    @Throws(ScanNotFoundException::class)
    constructor(image: BitGrid) {
        kind = 15
        first = image
        second = RectangleDetector(image)
    }

    constructor(value: f0_2) {
        kind = 5
        first = FrameInfo()
        second = value
    }

    constructor(states: Map<*, *>) {
        kind = 11
        first = states
        second = LockedStorage("Java nullability annotation states").memoize(s_2(this, 16))
    }

    constructor(repository: EmojiRepository, spanMaker: EmojiSpanMaker, glyphChecker: d_2) {
        kind = 1
        first = repository
        second = glyphChecker
    }

    /**
     * Kind 3 attaches an InputEmojiWatcher to the field and keeps it in second, then makes the
     * field build its text through the shared ChangeWatcherEditableFactory.
     */
    constructor(editText: EditText) {
        kind = 3
        first = editText
        val watcher = InputEmojiWatcher(editText)
        second = watcher
        editText.addTextChangedListener(watcher)
        // The factory is created once under its lock, and the check is repeated inside the lock so
        // that two threads racing here still install a single instance.
        if (ChangeWatcherEditableFactory.instance == null) {
            val lock = ChangeWatcherEditableFactory.lock
            synchronized(lock) {
                if (ChangeWatcherEditableFactory.instance == null) {
                    val factory = ChangeWatcherEditableFactory()
                    // If the class lookup fails, the error is swallowed and the factory is still
                    // installed, with watcherClass left unset.
                    try {
                        ChangeWatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            ChangeWatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    ChangeWatcherEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(ChangeWatcherEditableFactory.instance)
    }

    constructor(matcher: Matcher, input: CharSequence) {
        kind = 7
        first = matcher
    }
}
