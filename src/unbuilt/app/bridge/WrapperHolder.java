/*
 * Holds a kind code and an untyped target, and each method casts target to the type it needs and
 * delegates to it. The constructor chosen sets both values. onApplyWindowInsets and
 * buildModelLoader also branch on kind. The largest path decodes a QR-style bit matrix. decode
 * calls decodeMatrix, which unmasks the matrix, reads codewords, de-interleaves them into blocks,
 * runs error correction and parses segments into a QrResult; on a format or checksum failure
 * decode retries once on the transposed matrix. Other methods read bytes from a stream, wrap
 * WebView boundary objects, apply window insets, build model loaders, write cache files and
 * serialize to JSON, so an instance must only receive calls whose cast matches its target, or a
 * ClassCastException follows.
 */
package app.bridge;

import app.animation.AnimatorHolder;
import app.transition.CancellableTask;
import app.model.ModelHolder;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.webkit.WebView;
import androidx.emoji2.text.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0;
import androidx.viewpager2.widget.ViewPager2;
import app.constraint.MultiTypeHolder;
import app.core.ModuleFactory;
import app.core.ViewPagerHolder;
import app.util.CoreHelpers;
import app.wrapper.PermissionRequestListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import app.decoder.DataBlock;
import app.decoder.DecodeState;
import app.drawable.DrawableTarget;
import app.collections.ListUtils;
import app.collections.CollectionUtilsKt;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import app.enums.BitsHelper;
import engine.CodecState;
import engine.CodecPair;
import app.http.Callback;
import app.http.DataSource;
import app.http.ErrorReporter;
import app.http.ResultSink;
import app.loader.ImageLoaderRegistry;
import app.loader.LoadFactory;
import app.loader.ModelLoader;
import app.loader.ModelRegistry;
import app.loader.ResourceModelLoader;
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import app.view.WindowInsetsHolder;
import app.view.ViewCompat;
import app.view.ViewCompatStore;
import app.view.WindowInsetsCompat;
import app.view.WindowInsetsImpl;
import app.graphics.InsetsMode;
import app.header.EndOfStreamException;
import app.header.StreamSink;
import app.accessibility.ViewHolderCallbacks;
import app.accessibility.PlaceholderHolder;
import app.accessibility.AccessibilityHolder;
import app.proto.TypeBuilder;
import app.proto.TypeProto;
import app.proto.TypeTableProto;
import app.result.OptionalCheck;
import kotlin.jvm.internal.Intrinsics;
import app.webkit.WebViewProvider;
import app.request.ResultListener;
import app.render.Renderable;
import app.stream.ProtoVisitor;
import app.common.BitMatrix;
import app.common.Mode;
import app.common.QrResult;
import app.qrcode.DecodeSegments;
import app.qrcode.SegmentMode;
import app.qrcode.VersionInfo;
import app.qrcode.ErrorLevel;
import app.qrcode.FormatInfo;
import app.qrcode.ResultMetadata;
import app.errors.FormatError;
import app.errors.ChecksumError;
import app.reedsolomon.CorrectionException;
import app.reedsolomon.FieldTables;
import app.io.BitSource;
import app.exceptions.ProtoException;
import app.inject.Provider;
import app.inject.DoubleCheck;
import app.module.InstanceProvider;
import app.support.ValueHolder;
import app.singleton.SingletonProvider;
import app.json.SerializerConfig;
import app.json.JsonSerializer;
import app.settings.Settings;
import app.settings.ConfigDefaults;
import app.settings.ConfigKeys;
import app.lazy.LazyMode;
import app.zoom.ZoomableImage;
import app.image.ImageHolder;
import app.codec.CodecSlot;
import app.compat.ObjectUtils;

/**
 * Has no per-role subclasses: which interface methods are usable depends on what target holds, as
 * set by the constructor used.
 */
public class WrapperHolder implements WebViewProvider, ViewHolderCallbacks, WindowInsetsHolder, DrawableTarget, Renderable, ResultListener, DataSource, ImageLoaderRegistry, LoadFactory, StreamSink, ProtoVisitor {

    /**
     * Always returns null, whatever id is passed.
     */
    public PlaceholderHolder getEmptyPlaceholder(int virtualViewId) {
        return null;
    }

    /**
     * Reads version and format info from decodeState, so the matrix must already hold a readable
     * symbol. Failures surface as FormatError or ChecksumError, which decode relies on to choose
     * its retry. totalCodewords from the two version reads must match, otherwise
     * IllegalArgumentException is thrown. Every throwable leaves through sneakyThrow unchanged.
     */
    public QrResult decodeMatrix(DecodeState decodeState, AbstractMap map) {
        try {
            VersionInfo versionInfo = decodeState.readVersion();
            ErrorLevel errorLevel = decodeState.readFormatInfo().errorLevel;
            FormatInfo formatInfo = decodeState.readFormatInfo();
            VersionInfo version = decodeState.readVersion();
            // The format info's dataMask number indexes an eight-entry table, and the entry chosen
            // is passed to the per-cell mask test below.
            int maskIndex = BitsHelper.values(8)[formatInfo.dataMask];
            BitMatrix bitMatrix = (BitMatrix) decodeState.matrix;
            int dimension = bitMatrix.width;
            // Undo the data mask
            for (int row = 0; row < dimension; row++) {
                for (int col = 0; col < dimension; col++) {
                    // Each cell for which the mask test is true is flipped in place, so bitMatrix
                    // itself is changed and later reads see the unmasked bits.
                    if (com.google.android.gms.internal.measurement.a_2.a(maskIndex, row, col)) {
                        bitMatrix.flip(col, row);
                    }
                }
            }
            // Side length follows the QR rule 4·version+17; for version 1 that is 21, for version
            // 7 it is 45.
            int size = (version.number * 4) + 17;
            BitMatrix functionPattern = new BitMatrix(size, size);
            int[] centers = version.alignmentCenters;
            // Start of the two 3×6 version-information areas, 11 modules in from the far edge; for
            // size 45 that is 34.
            int versionBlockStart = size - 11;
            // Marks the three corner areas used for finder patterns and format information, so the
            // reading loop skips them. The top-left area is 9×9; the other two are 8×9 and 9×8.
            functionPattern.setRegion(0, 0, 9, 9);
            functionPattern.setRegion(size - 8, 0, 8, 9);
            functionPattern.setRegion(0, size - 8, 9, 8);
            int length = centers.length;
            for (int i = 0; i < length; i++) {
                int top = centers[i] - 2;
                for (int j = 0; j < length; j++) {
                    // Alignment patterns sit at every pair of centers except three corners: (0,0),
                    // (0,last) and (last,0), which overlap the finder areas. With centers
                    // {6,22,38}, seven of the nine pairs are marked.
                    if ((i != 0 || !(j == 0 || j == length - 1)) && (i != length - 1 || j != 0)) {
                        functionPattern.setRegion(centers[j] - 2, top, 5, 5);
                    }
                }
            }
            // Two timing strips, one module thick and size-17 long, starting at offsets (6,9) and
            // (9,6); for size 21 each is 4 modules.
            functionPattern.setRegion(6, 9, 1, size - 17);
            functionPattern.setRegion(9, 6, size - 17, 1);
            // Only versions 7 and up carry version-information blocks, so smaller symbols keep
            // those modules free for data.
            if (version.number > 6) {
                functionPattern.setRegion(versionBlockStart, 0, 3, 6);
                functionPattern.setRegion(0, versionBlockStart, 6, 3);
            }
            // The buffer is sized from the version; resultOffset must reach exactly this count,
            // and the check below throws FormatError otherwise.
            byte[] codewords = new byte[version.totalCodewords];
            int lastIndex = dimension - 1;
            int resultOffset = 0;
            int bitsRead = 0;
            int currentByte = 0;
            boolean readingUp = true;
            // Read the codewords in column pairs, alternating direction
            for (int col = lastIndex; col > 0; col -= 2) {
                if (col == 6) {
                    col--;
                }
                for (int count = 0; count < dimension; count++) {
                    int row = readingUp ? lastIndex - count : count;
                    for (int k = 0; k < 2; k++) {
                        int x = col - k;
                        // Only cells not marked in functionPattern carry data. Bits are packed
                        // MSB-first, and every eighth bit completes one codeword.
                        if (!functionPattern.get(x, row)) {
                            bitsRead++;
                            currentByte <<= 1;
                            if (bitMatrix.get(x, row)) {
                                currentByte |= 1;
                            }
                            if (bitsRead == 8) {
                                codewords[resultOffset] = (byte) currentByte;
                                resultOffset++;
                                bitsRead = 0;
                                currentByte = 0;
                            }
                        }
                    }
                }
                // Flips direction after each column pair, giving the upward/downward zigzag.
                readingUp ^= true;
            }
            if (resultOffset != version.totalCodewords) {
                throw FormatError.getInstance();
            }
            int totalCodewords = version.totalCodewords;
            // The block layout comes from versionInfo for the error level read from the format
            // info; the codeword count must agree with the version used for reading.
            if (totalCodewords == versionInfo.totalCodewords) {
                MultiTypeHolder ecBlocks = versionInfo.blockSets[errorLevel.ordinal()];
                h0[] blockGroups = (h0[]) ecBlocks.payload;
                int totalBlocks = 0;
                // Each group contributes b blocks, each holding c data codewords plus ecCodewords
                // correction codewords.
                for (h0 blockGroup : blockGroups) {
                    totalBlocks += blockGroup.b;
                }
                DataBlock[] dataBlocks = new DataBlock[totalBlocks];
                int groupCount = blockGroups.length;
                int groupIndex = 0;
                int numResultBlocks = 0;
                int ecCodewords;
                while (true) {
                    // ecCodewords is assigned before the exit test, so it still holds
                    // ecBlocks.param after the loop breaks and is used below.
                    ecCodewords = ecBlocks.param;
                    if (groupIndex >= groupCount) {
                        break;
                    }
                    h0 blockGroup = blockGroups[groupIndex];
                    int blockIndex = 0;
                    while (blockIndex < blockGroup.b) {
                        int dataCodewords = blockGroup.c;
                        dataBlocks[numResultBlocks] = new DataBlock(dataCodewords, new byte[dataCodewords + ecCodewords]);
                        blockIndex++;
                        numResultBlocks++;
                    }
                    groupIndex++;
                }
                // Blocks are built in group order, so shorter blocks come first. The scan from the
                // end finds the last block whose length equals block 0's; everything after it is a
                // longer block with one extra data codeword.
                int shorterBlocksTotal = dataBlocks[0].codewords.length;
                int longerBlocksIndex = totalBlocks - 1;
                while (true) {
                    if (longerBlocksIndex < 0) {
                        longerBlocksIndex = -1;
                        break;
                    } else if (dataBlocks[longerBlocksIndex].codewords.length == shorterBlocksTotal) {
                        break;
                    } else {
                        longerBlocksIndex--;
                    }
                }
                // Example: block lengths 10,10,11 with 4 EC codewords. The scan stops at index 1,
                // longerBlocksStart is 2 and shorterDataCodewords is 6.
                int longerBlocksStart = longerBlocksIndex + 1;
                int shorterDataCodewords = shorterBlocksTotal - ecCodewords;
                int rawOffset = 0;
                // Data codewords are interleaved round-robin. In the 10,10,11 example this fills
                // positions 0–5 of all three blocks from the first 18 raw codewords.
                for (int i = 0; i < shorterDataCodewords; i++) {
                    for (int j = 0; j < numResultBlocks; j++) {
                        dataBlocks[j].codewords[i] = codewords[rawOffset];
                        rawOffset++;
                    }
                }
                // Only the longer blocks receive the extra data codeword at position
                // shorterDataCodewords; in the example block 2 gets position 6 from raw codeword
                // 18.
                for (int j = longerBlocksStart; j < numResultBlocks; j++) {
                    dataBlocks[j].codewords[shorterDataCodewords] = codewords[rawOffset];
                    rawOffset++;
                }
                // The remaining EC codewords are also round-robin. Longer blocks write one slot
                // further on, so in the example blocks 0 and 1 fill 6–9 and block 2 fills 7–10.
                int maxCodewords = dataBlocks[0].codewords.length;
                while (shorterDataCodewords < maxCodewords) {
                    for (int j = 0; j < numResultBlocks; j++) {
                        byte[] blockCodewords = dataBlocks[j].codewords;
                        int offset = j < longerBlocksStart ? shorterDataCodewords : shorterDataCodewords + 1;
                        blockCodewords[offset] = codewords[rawOffset];
                        rawOffset++;
                    }
                    shorterDataCodewords++;
                }
                int totalBytes = 0;
                // Output holds only data codewords; EC codewords are dropped after correction.
                for (int i = 0; i < totalBlocks; i++) {
                    totalBytes += dataBlocks[i].dataCount;
                }
                byte[] resultBytes = new byte[totalBytes];
                int errorsCorrected = 0;
                int bytesOffset = 0;
                for (int i = 0; i < totalBlocks; i++) {
                    DataBlock dataBlock = dataBlocks[i];
                    byte[] blockCodewords = dataBlock.codewords;
                    int dataCount = dataBlock.dataCount;
                    int codewordCount = blockCodewords.length;
                    int[] codewordInts = new int[codewordCount];
                    for (int j = 0; j < codewordCount; j++) {
                        codewordInts[j] = blockCodewords[j] & 0xff;
                    }
                    try {
                        // correctErrors gets the EC codeword count and the unsigned values, fixes
                        // the array in place and returns how many errors it corrected. Only the
                        // data part is copied back into the block.
                        int corrected = ((PermissionRequestListener) this.target).correctErrors(blockCodewords.length - dataCount, codewordInts);
                        for (int j = 0; j < dataCount; j++) {
                            blockCodewords[j] = (byte) codewordInts[j];
                        }
                        errorsCorrected += corrected;
                        for (int j = 0; j < dataCount; j++) {
                            resultBytes[bytesOffset] = blockCodewords[j];
                            bytesOffset++;
                        }
                    } catch (CorrectionException e) {
                        // An uncorrectable block becomes ChecksumError, which decode treats as
                        // worth retrying mirrored.
                        throw ChecksumError.getInstance();
                    }
                }
                char[] alphanumericChars = DecodeSegments.ALPHANUMERIC_CHARS;
                BitSource bitSource = new BitSource(resultBytes);
                StringBuilder sb = new StringBuilder(50);
                ArrayList byteSegments = new ArrayList(1);
                boolean fc1InEffect = false;
                boolean fc1FirstPosition = false;
                boolean fc1SecondPosition = false;
                int structuredAppendSequence = -1;
                int structuredAppendParity = -1;
                Mode eciMode = null;
                while (true) {
                    SegmentMode segmentMode = SegmentMode.TERMINATOR;
                    try {
                        SegmentMode segmentMode2 = segmentMode;
                        // With fewer than 4 bits left, or a mode indicator of 0, the mode stays
                        // TERMINATOR and the loop ends after this pass. Indicators 6, 10–12 and
                        // 14–15 reach the IllegalArgumentException branch.
                        if (bitSource.available() >= 4) {
                            int bits = bitSource.readBits(4);
                            if (bits != 0) {
                                if (bits == 1) {
                                    segmentMode2 = SegmentMode.NUMERIC;
                                } else if (bits == 2) {
                                    segmentMode2 = SegmentMode.ALPHANUMERIC;
                                } else if (bits == 3) {
                                    segmentMode2 = SegmentMode.STRUCTURED_APPEND;
                                } else if (bits == 4) {
                                    segmentMode2 = SegmentMode.BYTE;
                                } else if (bits == 5) {
                                    segmentMode2 = SegmentMode.FNC1_FIRST_POSITION;
                                } else if (bits == 7) {
                                    segmentMode2 = SegmentMode.ECI;
                                } else if (bits == 8) {
                                    segmentMode2 = SegmentMode.KANJI;
                                } else if (bits == 9) {
                                    segmentMode2 = SegmentMode.FNC1_SECOND_POSITION;
                                } else if (bits != 13) {
                                    throw new IllegalArgumentException();
                                } else {
                                    segmentMode2 = SegmentMode.HANZI;
                                }
                            } else {
                                segmentMode2 = segmentMode;
                            }
                        }
                        // These branches compare SegmentMode ordinals, so they depend on that
                        // enum's declaration order; reordering its constants would route modes to
                        // the wrong code.
                        int ordinal = segmentMode2.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 3) {
                                // Structured append needs 16 bits, sequence then parity, each 8
                                // bits. With less available it fails as a format error rather than
                                // reading past the end.
                                if (bitSource.available() < 16) {
                                    throw FormatError.getInstance();
                                }
                                structuredAppendSequence = bitSource.readBits(8);
                                structuredAppendParity = bitSource.readBits(8);
                            } else if (ordinal == 5) {
                                int firstByte = bitSource.readBits(8);
                                int eciValue;
                                // ECI values use a prefix-length code. Leading 0 gives 7 bits in
                                // one byte; leading 10 gives 14 bits over two bytes, e.g. 0x81
                                // then 0x05 → 0x105; leading 110 gives 21 bits over three bytes.
                                // Any other prefix is rejected.
                                if ((firstByte & 128) == 0) {
                                    eciValue = firstByte & 127;
                                } else if ((firstByte & 192) == 128) {
                                    eciValue = ((firstByte & 63) << 8) | bitSource.readBits(8);
                                } else if ((firstByte & 224) == 192) {
                                    eciValue = bitSource.readBits(16) | ((firstByte & 31) << 16);
                                } else {
                                    throw FormatError.getInstance();
                                }
                                // The ECI mode found is kept for all later byte segments, and its
                                // presence also changes the symbology modifier.
                                eciMode = Mode.forValue(eciValue);
                                if (eciMode == null) {
                                    throw FormatError.getInstance();
                                }
                            } else if (ordinal == 7) {
                                fc1FirstPosition = true;
                                fc1InEffect = true;
                            } else if (ordinal == 8) {
                                fc1SecondPosition = true;
                                fc1InEffect = true;
                            } else if (ordinal == 9) {
                                // A 4-bit subset is read first. Only subset 1 is decoded into sb;
                                // for other subsets only the count is read.
                                int subset = bitSource.readBits(4);
                                int countHanzi = bitSource.readBits(segmentMode2.getCharacterCountBits(versionInfo));
                                if (subset == 1) {
                                    DecodeSegments.decodeHanziSegment(bitSource, sb, countHanzi);
                                }
                            } else {
                                // Count width depends on mode and version. Numeric, alphanumeric,
                                // byte and kanji all append to the same sb, and alphanumeric also
                                // gets the FNC1 flag.
                                int count = bitSource.readBits(segmentMode2.getCharacterCountBits(versionInfo));
                                int ordinal2 = segmentMode2.ordinal();
                                if (ordinal2 == 1) {
                                    DecodeSegments.decodeNumericSegment(bitSource, sb, count);
                                } else if (ordinal2 == 2) {
                                    DecodeSegments.decodeAlphanumericSegment(bitSource, sb, count, fc1InEffect);
                                } else if (ordinal2 == 4) {
                                    DecodeSegments.decodeByteSegment(bitSource, sb, count, eciMode, byteSegments, map);
                                } else if (ordinal2 == 6) {
                                    DecodeSegments.decodeKanjiSegment(bitSource, sb, count);
                                } else {
                                    throw FormatError.getInstance();
                                }
                            }
                        }
                        if (segmentMode2 == SegmentMode.TERMINATOR) {
                            break;
                        }
                    } catch (IllegalArgumentException e) {
                        // IllegalArgumentException from mode parsing or bit reads is reported as
                        // FormatError.
                        throw FormatError.getInstance();
                    }
                }
                // The modifier is 1 by default, 3 with FNC1 first, 5 with FNC1 second; with an ECI
                // segment these become 2, 4 and 6. Example: ECI plus FNC1 first gives 4.
                int symbologyModifier = eciMode != null ? fc1FirstPosition ? 4 : fc1SecondPosition ? 6 : 2 : fc1FirstPosition ? 3 : fc1SecondPosition ? 5 : 1;
                String text = sb.toString();
                ArrayList segments;
                // An empty list of byte segments is passed on as null, not as an empty list.
                if (byteSegments.isEmpty()) {
                    segments = null;
                } else {
                    segments = byteSegments;
                }
                QrResult qrResult = new QrResult(resultBytes, text, segments, errorLevel.toString(), structuredAppendSequence, structuredAppendParity, symbologyModifier);
                qrResult.correctedErrors = errorsCorrected;
                return qrResult;
            }
            throw new IllegalArgumentException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tries the matrix as given first. Only FormatError or ChecksumError triggers the mirrored
     * retry; other throwables propagate at once.
     */
    public QrResult decode(BitMatrix bitMatrix, AbstractMap map) {
        try {
            DecodeState decodeState = new DecodeState(bitMatrix);
            FormatError formatError = null;
            ChecksumError checksumError = null;
            try {
                return decodeMatrix(decodeState, map);
            } catch (Throwable e) {
                if (e instanceof FormatError) {
                    formatError = (FormatError) e;
                } else if (e instanceof ChecksumError) {
                    checksumError = (ChecksumError) e;
                } else {
                    throw e;
                }
            }
            // Retry with the symbol read as mirrored
            try {
                // Resetting parsedVersion and parsedFormatInfo forces the next reads to parse
                // again with mirrored set, rather than reuse the first attempt's values.
                decodeState.remask();
                decodeState.parsedVersion = null;
                decodeState.parsedFormatInfo = null;
                decodeState.mirrored = true;
                decodeState.readVersion();
                decodeState.readFormatInfo();
                int x = 0;
                while (true) {
                    BitMatrix matrix = (BitMatrix) decodeState.matrix;
                    if (x >= matrix.height) {
                        break;
                    }
                    // Transposes the matrix in place: for each pair (x,y)/(y,x) above the diagonal
                    // whose bits differ, flipping both swaps them.
                    for (int y = x + 1; y < matrix.width; y++) {
                        if (matrix.get(x, y) != matrix.get(y, x)) {
                            matrix.flip(y, x);
                            matrix.flip(x, y);
                        }
                    }
                    x++;
                }
                QrResult qrResult = decodeMatrix(decodeState, map);
                // A mirrored decode is marked by fresh ResultMetadata on the result.
                qrResult.metadata = new ResultMetadata();
                return qrResult;
            } catch (Throwable e) {
                if (!(e instanceof FormatError) && !(e instanceof ChecksumError)) {
                    throw e;
                }
                // If the retry also fails, the first attempt's error is rethrown, preferring a
                // FormatError over a ChecksumError.
                if (formatError != null) {
                    throw formatError;
                }
                throw checksumError;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void cancel() {
        ((CancellableTask) this.target).cancel();
    }

    /**
     * Reads two bytes big-endian; Java evaluates left to right, so the first byte is the high one.
     * Bytes 0x12, 0x34 give 0x1234.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        return (readShort() << 8) | readShort();
    }

    /**
     * Returns how many bytes were really skipped: 0 for a negative count, and fewer than count if
     * the stream ends. Example: count 10 with 4 bytes left returns 4.
     */
    @Override
    public long skipBytes(long count) throws IOException {
        if (count < 0) {
            return 0;
        }
        long remaining = count;
        while (remaining > 0) {
            InputStream inputStream = (InputStream) this.target;
            long skip = inputStream.skip(remaining);
            if (skip > 0) {
                remaining -= skip;
            } else if (inputStream.read() == -1) {
                break;
            } else {
                remaining--;
            }
        }
        return count - remaining;
    }

    /**
     * The factory's result is passed through CoreHelpers.newProxy with the boundary interface
     * class, and the result is cast to that interface.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) CoreHelpers.newProxy(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    /**
     * The index is taken from the view passed in, not from the held pager. The move happens only
     * while v is true, yet the method always returns true.
     */
    @Override
    public boolean scrollToPreviousPage(View view) {
        int previousItem = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 viewPager = (ViewPager2) ((ViewPagerHolder) this.target).viewPager;
        if (viewPager.v) {
            viewPager.c(previousItem);
        }
        return true;
    }

    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    /**
     * Each of the seven target fields is cast to its slot type; a field of another type throws
     * ClassCastException here.
     */
    @Override
    public Object buildBoundaries() {
        ModelHolder modelHolder = (ModelHolder) this.target;
        return new CodecPair((CodecSlot) modelHolder.first, (CodecSlot) modelHolder.leftState, (CodecSlot) modelHolder.rightState, (CodecSlot) modelHolder.topSlot, (CodecState) modelHolder.bottomSlot, (CodecState) modelHolder.sideSlot, (AnimatorHolder) modelHolder.anchor);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 openAssetFetcher(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.k_2(assetManager, path, 0);
    }

    @Override
    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        return (DropDataContentProviderBoundaryInterface) CoreHelpers.newProxy(DropDataContentProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getDropDataProvider());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) CoreHelpers.newProxy(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    /**
     * Reads one byte and returns it as 0–255. End of stream throws EndOfStreamException instead of
     * returning -1.
     */
    @Override
    public short readShort() throws IOException {
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    /**
     * A null bitmap is ignored, so the view keeps whatever image it had.
     */
    @Override
    public void setImage(Bitmap bitmap) {
        if (bitmap != null) {
            ((ImageHolder) this.target).imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void reportError(Callback callback, Throwable throwable) {
        com.google.android.gms.internal.common.a_2.w((ErrorReporter) this.target, throwable);
    }

    /**
     * Always reports the action as not handled.
     */
    public boolean onPerformAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * n is called and the animation cleared before removal, and only when a child exists at index;
     * removeViewAt runs either way.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            recyclerView.n(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Success is judged from the raw response. The body goes to the success path; otherwise the
     * whole resultSink is wrapped in ProtoException and sent to the error path.
     */
    @Override
    public void subscribeCompletion(Callback callback, ResultSink resultSink) {
        boolean successful = ((OptionalCheck) resultSink.raw).isSuccessful();
        ErrorReporter errorReporter = (ErrorReporter) this.target;
        if (successful) {
            com.google.android.gms.internal.common.a_2.v(errorReporter, resultSink.body);
        } else {
            com.google.android.gms.internal.common.a_2.u(errorReporter, new ProtoException(resultSink));
        }
    }

    /**
     * Writes under the temporary name from buildCacheFileName(url, cacheKey, true). Bytes are
     * copied in 1024-byte chunks until read returns -1. The output is closed in the inner finally,
     * and the input is closed even if the file cannot be opened.
     */
    public File writeCacheFile(String url, InputStream inputStream, CacheKey cacheKey) throws IOException {
        String cacheFileName = buildCacheFileName(url, cacheKey, true);
        File file = new File(getNetworkCacheDir(), cacheFileName);
        try {
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    /**
     * An IOException is swallowed, so the result is whatever reached the writer before the
     * failure, possibly empty.
     */
    public String serializeToString(Object value) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonSerializer jsonSerializer = new JsonSerializer(stringWriter, ((SerializerConfig) this.target).objectEncoders, ((SerializerConfig) this.target).valueEncoders, ((SerializerConfig) this.target).fallbackEncoder, ((SerializerConfig) this.target).ignoreNullValues);
            jsonSerializer.write(value);
            jsonSerializer.finish();
            jsonSerializer.writer.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Kinds other than 6 treat target as an AppBarLayout and return the insets unconsumed; kind 6
     * treats it as a ScrimInsetsFrameLayout and returns them consumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        if (this.kind != 6) {
            AppBarLayout appBarLayout = (AppBarLayout) this.target;
            appBarLayout.getClass();
            WeakHashMap viewMap = ViewCompatStore.viewMap;
            // Insets are kept only when the bar fits system windows; otherwise null is compared
            // and stored.
            WindowInsetsCompat insets = ViewCompat.getFitsSystemWindows(appBarLayout) ? windowInsetsCompat : null;
            // Redraw and relayout happen only when the stored insets change. Drawing is enabled
            // only while t is set and the top inset is positive.
            if (!ObjectUtils.areEqual(appBarLayout.k, insets)) {
                appBarLayout.k = insets;
                boolean z = false;
                if (appBarLayout.t != null && appBarLayout.getTopInset() > 0) {
                    z = true;
                }
                appBarLayout.setWillNotDraw(!z);
                appBarLayout.requestLayout();
            }
            return windowInsetsCompat;
        }
        // f is allocated on first use and then overwritten with the four system-window inset
        // values on each call.
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.target;
        if (scrimInsetsFrameLayout.f == null) {
            scrimInsetsFrameLayout.f = new Rect();
        }
        scrimInsetsFrameLayout.f.set(windowInsetsCompat.getSystemWindowInsetLeft(), windowInsetsCompat.getSystemWindowInsetTop(), windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
        scrimInsetsFrameLayout.a(windowInsetsCompat);
        WindowInsetsImpl windowInsetsImpl = windowInsetsCompat.impl;
        boolean willNotDraw = false;
        // Drawing is turned off when the system-window insets equal InsetsMode.NONE or when e is
        // null.
        if (windowInsetsImpl.getSystemWindowInsets().equals(InsetsMode.NONE) || scrimInsetsFrameLayout.e == null) {
            willNotDraw = true;
        }
        scrimInsetsFrameLayout.setWillNotDraw(willNotDraw);
        WeakHashMap weakHashMap = ViewCompatStore.viewMap;
        ViewCompat.postInvalidateOnAnimation(scrimInsetsFrameLayout);
        return windowInsetsImpl.consumeSystemWindowInsets();
    }

    public PlaceholderHolder getEmptyDrawable(int virtualViewId) {
        return null;
    }

    /**
     * index must be within the list; List.get throws IndexOutOfBoundsException otherwise.
     */
    public TypeProto getTypeAt(int index) {
        return (TypeProto) ((List) this.target).get(index);
    }

    public Settings getOptions() {
        return (Settings) this.target;
    }

    /**
     * Scaling happens around (focusX, focusY), and updateMatrix then applies the result.
     */
    public void applyZoomScale(float scale, float focusX, float focusY) {
        ZoomableImage zoomableImage = (ZoomableImage) this.target;
        // Zooming in is allowed only below maxScale; zooming out (scale < 1) is always allowed.
        // The check runs before scaling, so one step can pass the limit: current 2.9, max 3, scale
        // 1.2 gives 3.48.
        if (zoomableImage.getCurrentScale() < zoomableImage.maxScale || scale < 1.0f) {
            zoomableImage.matrix.postScale(scale, scale, focusX, focusY);
            zoomableImage.updateMatrix();
        }
    }

    /**
     * Kind 17 builds an asset-backed loader that uses this object as its fetcher factory, through
     * openAssetFetcher. Other kinds wrap the registry's Uri-to-ParcelFileDescriptor loader with
     * Resources.
     */
    @Override
    public ModelLoader buildModelLoader(ModelRegistry modelRegistry) {
        if (this.kind != 17) {
            ModelLoader modelLoader = modelRegistry.build(Uri.class, ParcelFileDescriptor.class);
            Resources resources = (Resources) this.target;
            return new ResourceModelLoader(resources, modelLoader);
        }
        AssetManager assetManager = (AssetManager) this.target;
        return new ResourceModelLoader(0, assetManager, this);
    }

    public static String buildCacheFileName(String url, CacheKey cacheKey, boolean temporary) {
        StringBuilder sb = new StringBuilder("lottie_cache_");
        sb.append(url.replaceAll("\\W+", ""));
        sb.append(temporary ? ".temp".concat(cacheKey.extension) : cacheKey.extension);
        return sb.toString();
    }

    /**
     * A plain file at the directory path is deleted first so that mkdirs can create the directory
     * there. The directory sits under the Context's cache directory held in target.
     */
    public File getNetworkCacheDir() {
        ValueHolder valueHolder = (ValueHolder) this.target;
        valueHolder.getClass();
        File file = new File(((Context) valueHolder.value).getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Kind 7. The providers are built in dependency order, each from ones made before it, and each
     * is wrapped by DoubleCheck.provider. target holds the last one, which sits above the whole
     * chain.
     */
    public WrapperHolder(m_2 config) {
        this.kind = 7;
        InstanceProvider instanceProvider = new InstanceProvider(config);
        Provider valueProvider = DoubleCheck.provider(new ValueHolder(instanceProvider, 6));
        Provider moduleProvider = DoubleCheck.provider(new ModuleFactory(3, instanceProvider, valueProvider));
        Provider listenerProvider = DoubleCheck.provider(new PermissionRequestListener(instanceProvider, 5));
        Provider animatorProvider = DoubleCheck.provider(new AnimatorHolder(moduleProvider, listenerProvider, instanceProvider, 10));
        this.target = DoubleCheck.provider(new SingletonProvider(animatorProvider, 6));
    }

    /**
     * Kind 4. target becomes the type list, rebuilt when bit 0 of bitField is set and the original
     * list otherwise.
     */
    public WrapperHolder(TypeTableProto typeTableProto) {
        this.kind = 4;
        Intrinsics.checkNotNullParameter(typeTableProto, "typeTable");
        Iterable list = typeTableProto.typeList;
        if ((typeTableProto.bitField & 1) == 1) {
            int firstNullable = typeTableProto.firstNullable;
            Intrinsics.checkNotNullExpressionValue(list, "typeTable.typeList");
            // Example: firstNullable 2 with four types keeps indices 0–1 as they are and rebuilds
            // 2–3 with nullable set.
            ArrayList arrayList = new ArrayList(CollectionUtilsKt.collectionSizeOrDefault(list));
            int index = 0;
            for (Object obj : list) {
                int next = index + 1;
                if (index >= 0) {
                    TypeProto typeProto = (TypeProto) obj;
                    // Types from the first nullable index on are rebuilt as nullable
                    if (index >= firstNullable) {
                        typeProto.getClass();
                        TypeBuilder builder = TypeProto.newBuilder(typeProto);
                        builder.bitField |= 2;
                        builder.nullable = true;
                        TypeProto built = builder.buildPartial();
                        // A partially built type that is not initialized aborts construction with
                        // ProtoException.
                        if (built.isInitialized()) {
                            typeProto = built;
                        } else {
                            throw new ProtoException();
                        }
                    }
                    arrayList.add(typeProto);
                    index = next;
                } else {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
            }
            list = arrayList;
        }
        Intrinsics.checkNotNullExpressionValue(list, "run {\n        val origin\u2026 else originalTypes\n    }");
        this.target = list;
    }

    /**
     * Kinds without a case here get a new HashMap as target. Kind 10 leaves target unassigned.
     */
    public WrapperHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.target = androidx.work.v_2.n(Looper.getMainLooper());
                return;
            case 10:
                return;
            case 12:
                this.target = new PermissionRequestListener(FieldTables.DEFAULT_FIELD, 22);
                return;
            case 22:
                // On API 26 and up target is an AccessibilityHolder, and below that an n_2; both
                // receive this object.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.target = new AccessibilityHolder(this);
                } else {
                    this.target = new androidx.compose.ui.platform.n_2(this);
                }
                return;
            // target is a Settings with default values; the two lazy calls use mode NONE.
            case 27: {
                Settings settings = new Settings();
                settings.defaults = ConfigDefaults.DEFAULT;
                LazyMode lazyMode = LazyMode.NONE;
                CoreHelpers.lazy(lazyMode, ConfigKeys.PRIMARY_INITIALIZER);
                CoreHelpers.lazy(lazyMode, ConfigKeys.SECONDARY_INITIALIZER);
                this.target = settings;
                return;
            }
            default:
                this.target = new HashMap();
                return;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of generic erasure the cast is unchecked and never fails, so the original
        // throwable is thrown as is. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
