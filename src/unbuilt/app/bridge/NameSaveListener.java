/*
 * Gathers many unrelated small adapters into one class. Each constructor sets a kind and builds or
 * wraps a target, and each interface method casts target to the one type it needs. Calling a
 * method that does not match the constructor used therefore fails with a ClassCastException;
 * createLoader and toString also branch on kind. The largest method decodes a Data Matrix bit
 * matrix: it reads codewords in placement order, splits them into blocks, corrects each block
 * through the corrector held in target, and decodes the data through the encodation modes. The
 * rest forward to RecyclerView internals, a ContentInfo.Builder, Lottie parsing, window insets and
 * a scan-result screen.
 */
package app.bridge;

import android.content.ClipData;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.a1_2;
import androidx.recyclerview.widget.a_2;
import androidx.recyclerview.widget.h0;
import androidx.recyclerview.widget.m0_2;
import androidx.recyclerview.widget.r0_2;
import androidx.work.impl.WorkDatabase;
import app.async.ErrorReporter;
import app.async.ErrorSink;
import app.async.Observable;
import app.bits.BitsHelper;
import app.block.DataBlock;
import app.history.CollectionItem;
import app.history.CollectionManager;
import app.compat.EqualityUtils;
import app.constraint.MultiTypeHolder;
import app.context.ContextHolder;
import app.coroutine.Continuation;
import app.datamatrix.DecodedBitStreamParser;
import app.datamatrix.Version;
import app.decode.BitMatrix;
import app.decode.QrResult;
import app.decode.ResultBuilder;
import app.density.ContentBuilder;
import app.density.DensityValues;
import app.density.LayoutDirection;
import app.descriptor.ClassDescriptor;
import app.descriptor.ClassifierDescriptor;
import app.descriptor.Supertypes;
import app.draw.DensityHolder;
import app.draw.DrawDefaults;
import app.draw.EmptyCanvas;
import app.errors.ChecksumError;
import app.errors.FormatError;
import app.flow.DataStream;
import app.focus.FocusNode;
import app.focus.FocusStateKind;
import app.focus.Interpolator;
import app.geometry.Sizes;
import app.graph.SupertypeProvider;
import app.scanner.CreateTypeItem;
import app.history.HistoryStore;
import kotlin.jvm.internal.Intrinsics;
import app.listener.ResultListener;
import app.loader.ImageLoaderRegistry;
import app.loader.LoadFactory;
import app.loader.ModelLoader;
import app.loader.ModelRegistry;
import app.loader.ResourceLoader;
import app.log.LogHelper;
import app.measure.Measurable;
import app.node.NodeEntry;
import app.parse.BitMatrixParser;
import app.reedsolomon.GaloisField;
import app.reedsolomon.ReedSolomonError;
import app.reflect.TypeResolver;
import app.resolve.ClassResolver;
import app.scope.PackageFragment;
import app.scope.ResolvedClass;
import app.store.ContinuationHolder;
import app.store.DisplayMetricsProvider;
import app.stream.BitSource;
import app.task.CoroutineWrapper;
import app.transform.UpdateTransform;
import app.types.KotlinType;
import app.ui.ViewUtils;
import barcode.tools.IntentUtils;
import app.vector.NodeVector;
import app.view.ContentInfoWrapper;
import app.view.ValueHolder;
import app.view.ViewCompatStore;
import app.view.ViewCompatUtils;
import app.view.WindowInsetsCompat;
import app.view.WindowInsetsHolder;
import app.wrapper.PermissionRequestListener;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.ScanResultActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.internal.ObjectConstructor;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.zip.ZipInputStream;

public class NameSaveListener implements ContentBuilder, ObjectConstructor, SupertypeProvider, PermissionRequester, ResultListener, Measurable, ErrorSink, WindowInsetsHolder, ImageLoaderRegistry, LoadFactory, ValueHolder, Interpolator, Supertypes, DisplayMetricsProvider
{

    /**
     * Calls the zero-argument Constructor held in target. A null argument array is accepted for a
     * constructor without parameters. A failure inside the constructor is rethrown with its own
     * cause rather than the reflective wrapper, and an access failure becomes an AssertionError.
     */
    @Override
    public Object construct()
    {
        Constructor constructor = (Constructor) this.target;
        try
        {
            return constructor.newInstance((Object[]) null);
        }
        catch ( InstantiationException instantiationException )
        {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", instantiationException);
        }
        catch ( InvocationTargetException invocationException )
        {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", invocationException.getTargetException());
        }
        catch ( IllegalAccessException accessException )
        {
            throw new AssertionError(accessException);
        }
    }

    /**
     * Maps each supertype of the given ClassDescriptor to the class that the ClassResolver in
     * target returns for it, keeping the order of supertypes.
     */
    @Override
    public Iterable getSupertypeClasses(Object obj)
    {
        Iterable supertypes = ((ClassDescriptor) obj).getTypeConstructor().getSupertypes();
        Intrinsics.checkNotNullExpressionValue(supertypes, "it.typeConstructor.supertypes");
        ArrayList arrayList = new ArrayList();
        for ( KotlinType kotlinType : (Iterable<KotlinType>) supertypes )
        {
            ClassifierDescriptor classifier = kotlinType.getConstructor().getDeclarationDescriptor();
            ResolvedClass resolvedClass = null;
            // Only classifiers whose original is a ClassDescriptor are passed to the resolver. A
            // null classifier, or one of another kind, is skipped.
            ClassifierDescriptor original = classifier != null ? classifier.getOriginal() : null;
            ClassDescriptor classDescriptor = original instanceof ClassDescriptor ? (ClassDescriptor) original : null;
            if ( classDescriptor != null )
            {
                resolvedClass = ((ClassResolver) this.target).resolve(classDescriptor);
            }
            // A null from the resolver drops that supertype, so the list can be shorter than
            // supertypes or even empty.
            if ( resolvedClass != null )
            {
                arrayList.add(resolvedClass);
            }
        }
        return arrayList;
    }

    /**
     * Wraps the transform in a CoroutineWrapper and hands it, together with the caller's
     * continuation, to updateData on the ContinuationHolder target. Whatever updateData returns is
     * passed back unchanged.
     */
    @Override
    public Object runWithContext(UpdateTransform transform, Continuation continuation)
    {
        CoroutineWrapper tPromise = new CoroutineWrapper(transform, null);
        return ((ContinuationHolder) this.target).updateData(tPromise, continuation);
    }

    /**
     * Builds the ContentInfo from the builder made by the kind 22 constructor, then wraps it twice
     * for the caller.
     */
    @Override
    public ContentInfoWrapper build()
    {
        ContentInfo contentInfo = ((ContentInfo.Builder) this.target).build();
        return new ContentInfoWrapper(new PermissionRequestListener(contentInfo));
    }

    @Override
    public void setUri(Uri uri)
    {
        com.google.android.gms.internal.ads.e_2.s((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void setFlags(int flags)
    {
        com.google.android.gms.internal.ads.e_2.r((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public Type getType()
    {
        return (Type) this.target;
    }

    /**
     * Returns a QrResult holding the corrected data bytes, the decoded text, any byte segments,
     * the corrected-error count and a symbology modifier. Throws FormatError when the codeword
     * count or an encoded value is invalid, and ChecksumError when a block cannot be corrected.
     */
    public QrResult decodeMatrix(BitMatrix bitMatrix) throws ChecksumError, FormatError
    {
        BitMatrixParser bitMatrixParser = new BitMatrixParser(bitMatrix);
        // The version read by the parser fixes how many codewords the placement walk must yield;
        // bArr holds exactly that many.
        Version version = (Version) bitMatrixParser.version;
        int totalCodewords = version.totalCodewords;
        byte[] bArr = new byte[totalCodewords];
        // Rows and columns come from the parser's mapping matrix, not from the bitMatrix passed
        // in.
        BitMatrix mappingMatrix = (BitMatrix) bitMatrixParser.matrix;
        int numRows = mappingMatrix.height;
        int numColumns = mappingMatrix.width;
        int column = 0;
        boolean corner1Read = false;
        int resultOffset = 0;
        boolean corner2Read = false;
        boolean corner3Read = false;
        boolean corner4Read = false;
        // The walk starts at row 4, column 0. It alternates up-right and down-left diagonal sweeps
        // in steps of two, inserting the four corner codewords when their start positions are
        // reached. It continues until both row and column have left the matrix.
        int row = 4;
        // Read the codewords from the mapping matrix, handling the four corner placements
        do
        {
            // Corner 1 fires when row reaches numRows at column 0. Its eight modules are read most
            // significant bit first, since value shifts left before each new bit is ORed in. The
            // step of row -2 and column +2 then resumes the diagonal, and the flag keeps this
            // corner from being read twice.
            if ( row == numRows && column == 0 && !corner1Read )
            {
                int value = (bitMatrixParser.readBit(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 1;
                if ( bitMatrixParser.readBit(numRows - 1, 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(numRows - 1, 2, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 2, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(1, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(2, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(3, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                bArr[resultOffset] = (byte) value;
                row -= 2;
                column += 2;
                resultOffset++;
                corner1Read = true;
            }
            else if ( row == numRows - 2 && column == 0 && (numColumns & 3) != 0 && !corner2Read )
            {
                int value = (bitMatrixParser.readBit(numRows - 3, 0, numRows, numColumns) ? 1 : 0) << 1;
                if ( bitMatrixParser.readBit(numRows - 2, 0, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(numRows - 1, 0, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 4, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 3, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 2, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(1, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                bArr[resultOffset] = (byte) value;
                row -= 2;
                column += 2;
                resultOffset++;
                corner2Read = true;
            }
            else if ( row == numRows + 4 && column == 2 && (numColumns & 7) == 0 && !corner3Read )
            {
                int value = (bitMatrixParser.readBit(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 1;
                if ( bitMatrixParser.readBit(numRows - 1, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 3, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 2, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(1, numColumns - 3, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(1, numColumns - 2, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(1, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                bArr[resultOffset] = (byte) value;
                row -= 2;
                column += 2;
                resultOffset++;
                corner3Read = true;
            }
            else if ( row == numRows - 2 && column == 0 && (numColumns & 7) == 4 && !corner4Read )
            {
                int value = (bitMatrixParser.readBit(numRows - 3, 0, numRows, numColumns) ? 1 : 0) << 1;
                if ( bitMatrixParser.readBit(numRows - 2, 0, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(numRows - 1, 0, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 2, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(0, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(1, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(2, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                value <<= 1;
                if ( bitMatrixParser.readBit(3, numColumns - 1, numRows, numColumns) )
                {
                    value |= 1;
                }
                bArr[resultOffset] = (byte) value;
                row -= 2;
                column += 2;
                resultOffset++;
                corner4Read = true;
            }
            else
            {
                BitMatrix readMatrix;
                // Sweep upward diagonally
                while ( true )
                {
                    readMatrix = (BitMatrix) bitMatrixParser.readMatrix;
                    // isMarked on the parser's read matrix skips positions whose modules were
                    // already consumed, so a codeword is never taken twice. readCodewordBits
                    // assembles the eight-bit codeword at that position.
                    if ( row < numRows && column >= 0 && !readMatrix.isMarked(column, row) )
                    {
                        bArr[resultOffset] = (byte) bitMatrixParser.readCodewordBits(row, column, numRows, numColumns);
                        resultOffset++;
                    }
                    int nextRow = row - 2;
                    int nextColumn = column + 2;
                    if ( nextRow < 0 || nextColumn >= numColumns )
                    {
                        break;
                    }
                    row = nextRow;
                    column = nextColumn;
                }
                // Moves from the last in-bounds position of the upward sweep to the start of the
                // downward sweep. For example, an upward sweep ending at row 0, column 6 starts
                // the downward sweep at row -1, column 11. That position fails the row >= 0 check
                // and is skipped, and the sweep steps on to row 1, column 9.
                row--;
                column += 5;
                // Sweep downward diagonally
                while ( true )
                {
                    if ( row >= 0 && column < numColumns && !readMatrix.isMarked(column, row) )
                    {
                        bArr[resultOffset] = (byte) bitMatrixParser.readCodewordBits(row, column, numRows, numColumns);
                        resultOffset++;
                    }
                    int nextRow = row + 2;
                    int nextColumn = column - 2;
                    if ( nextRow >= numRows || nextColumn < 0 )
                    {
                        break;
                    }
                    row = nextRow;
                    column = nextColumn;
                }
                // Moves to the start of the next upward sweep, five rows down and one column left.
                row += 5;
                column--;
            }
        }
        while ( row < numRows || column < numColumns );
        // A walk that yields more or fewer codewords than the version requires means the matrix or
        // the version is inconsistent.
        if ( resultOffset != version.totalCodewords )
        {
            throw FormatError.create();
        }
        // Split the codewords into data blocks
        MultiTypeHolder multiTypeHolder = version.ecBlocks;
        h0[] blockInfoArr = (h0[]) multiTypeHolder.payload;
        int totalBlocks = 0;
        for ( h0 blockInfo : blockInfoArr )
        {
            totalBlocks += blockInfo.b;
        }
        DataBlock[] dataBlockArr = new DataBlock[totalBlocks];
        int length = blockInfoArr.length;
        int blockInfoIndex = 0;
        int numResultBlocks = 0;
        int ecCodewords;
        while ( true )
        {
            ecCodewords = multiTypeHolder.param;
            if ( blockInfoIndex >= length )
            {
                break;
            }
            h0 blockInfo = blockInfoArr[blockInfoIndex];
            for ( int count = 0; count < blockInfo.b; count++ )
            {
                int dataCodewords = blockInfo.c;
                // Each block's array holds its data codewords followed by ecCodewords
                // error-correction codewords.
                dataBlockArr[numResultBlocks] = new DataBlock(dataCodewords, new byte[ecCodewords + dataCodewords]);
                numResultBlocks++;
            }
            blockInfoIndex++;
        }
        // Codewords are interleaved across blocks: codeword k of every block precedes codeword k +
        // 1 of any block. For example, with 2 blocks, bArr[0] goes to block 0 index 0, bArr[1] to
        // block 1 index 0, and bArr[2] to block 0 index 1. This loop fills every data index except
        // the last one.
        int longerBlocksNumDataCodewords = dataBlockArr[0].codewords.length - ecCodewords;
        int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;
        int rawOffset = 0;
        for ( int codewordIndex = 0; codewordIndex < shorterBlocksNumDataCodewords; codewordIndex++ )
        {
            for ( int blockIndex = 0; blockIndex < numResultBlocks; blockIndex++ )
            {
                dataBlockArr[blockIndex].codewords[codewordIndex] = bArr[rawOffset];
                rawOffset++;
            }
        }
        // In version 24 only the first 8 blocks receive a codeword at index
        // shorterBlocksNumDataCodewords. In every other version all blocks do.
        boolean specialVersion = version.versionNumber == 24;
        int numLongerBlocks = specialVersion ? 8 : numResultBlocks;
        for ( int blockIndex = 0; blockIndex < numLongerBlocks; blockIndex++ )
        {
            dataBlockArr[blockIndex].codewords[shorterBlocksNumDataCodewords] = bArr[rawOffset];
            rawOffset++;
        }
        int maxCodewords = dataBlockArr[0].codewords.length;
        for ( int codewordIndex = longerBlocksNumDataCodewords; codewordIndex < maxCodewords; codewordIndex++ )
        {
            for ( int blockNum = 0; blockNum < numResultBlocks; blockNum++ )
            {
                // For version 24 the error-correction codewords are dealt out starting at block 8,
                // in the order 8, 9, …, n-1, 0, …, 7. Blocks above 7 store each codeword one index
                // lower, because they hold one data codeword fewer.
                int blockIndex = specialVersion ? (blockNum + 8) % numResultBlocks : blockNum;
                int targetIndex = specialVersion && blockIndex > 7 ? codewordIndex - 1 : codewordIndex;
                dataBlockArr[blockIndex].codewords[targetIndex] = bArr[rawOffset];
                rawOffset++;
            }
        }
        // Every raw codeword must have been placed in a block.
        if ( rawOffset != totalCodewords )
        {
            throw new IllegalArgumentException();
        }
        // Correct errors block by block and interleave the data codewords
        int totalDataBytes = 0;
        for ( int blockIndex = 0; blockIndex < totalBlocks; blockIndex++ )
        {
            totalDataBytes += dataBlockArr[blockIndex].numDataCodewords;
        }
        byte[] resultBytes = new byte[totalDataBytes];
        int errorsCorrected = 0;
        for ( int blockIndex = 0; blockIndex < totalBlocks; blockIndex++ )
        {
            DataBlock dataBlock = dataBlockArr[blockIndex];
            byte[] codewordBytes = dataBlock.codewords;
            int numDataCodewords = dataBlock.numDataCodewords;
            int codewordCount = codewordBytes.length;
            // Codewords are widened to unsigned ints because Java bytes are signed; for example,
            // byte -1 becomes 255.
            int[] codewordInts = new int[codewordCount];
            for ( int index = 0; index < codewordCount; index++ )
            {
                codewordInts[index] = codewordBytes[index] & 255;
            }
            int correctErrors;
            try
            {
                // The first argument is the number of error-correction codewords in this block.
                // The corrected values are read back from codewordInts, and the returned count is
                // added to errorsCorrected.
                correctErrors = ((PermissionRequestListener) this.target).correctErrors(codewordBytes.length - numDataCodewords, codewordInts);
            }
            catch ( ReedSolomonError reedSolomonError )
            {
                // An uncorrectable block aborts the whole decode as a ChecksumError.
                throw ChecksumError.create();
            }
            for ( int index = 0; index < numDataCodewords; index++ )
            {
                codewordBytes[index] = (byte) codewordInts[index];
            }
            errorsCorrected += correctErrors;
            for ( int index = 0; index < numDataCodewords; index++ )
            {
                // Data bytes are re-interleaved across blocks: byte index of block blockIndex
                // lands at index * totalBlocks + blockIndex. For example, with 2 blocks, byte 3 of
                // block 1 goes to position 7.
                resultBytes[(index * totalBlocks) + blockIndex] = codewordBytes[index];
            }
        }
        // Decode the data codewords, switching between encodation modes
        BitSource bitSource = new BitSource(resultBytes);
        ResultBuilder result = new ResultBuilder(100);
        // Positions 0 and 1 are the text offsets checked against fnc1Positions when choosing the
        // symbology modifier.
        Integer firstPosition = 0;
        StringBuilder resultTrailer = new StringBuilder(0);
        Integer secondPosition = 1;
        ArrayList byteSegments = new ArrayList(1);
        HashSet fnc1Positions = new HashSet();
        boolean isEciEncoded = false;
        // Mode 2 is decoded by the inline loop below. Any other mode goes through
        // BitsHelper.modeOf to the switch, and its case returns to mode 2 afterwards. The outer
        // loop stops when mode becomes 1 or no bits remain.
        int mode = 2;
        decodeLoop:
        do
        {
            if ( mode == 2 )
            {
                boolean upperShift = false;
                do
                {
                    int oneByte = bitSource.readBits(8);
                    // A zero value is never valid here.
                    if ( oneByte == 0 )
                    {
                        throw FormatError.create();
                    }
                    // Values 1 to 128 become the character with code value - 1, or value + 127
                    // after an upper shift. For example, 66 gives 'A'. Each character goes back to
                    // the outer loop, which re-enters here with upperShift reset.
                    if ( oneByte <= 128 )
                    {
                        if ( upperShift )
                        {
                            oneByte += 128;
                        }
                        result.appendChar((char) (oneByte - 1));
                        mode = 2;
                        continue decodeLoop;
                    }
                    // 129 sets mode 1, which ends the outer loop and leaves any remaining bits
                    // unread.
                    if ( oneByte == 129 )
                    {
                        mode = 1;
                        continue decodeLoop;
                    }
                    // 130 to 229 encode two digits, with a zero pad below 10. For example, 135
                    // gives "05" and 229 gives "99".
                    if ( oneByte <= 229 )
                    {
                        oneByte -= 130;
                        if ( oneByte < 10 )
                        {
                            result.appendChar('0');
                        }
                        String digits = String.valueOf(oneByte);
                        ((StringBuilder) result.text).append(digits);
                    }
                    else
                    {
                        switch ( oneByte )
                        {
                            // These cases set a new mode and return to the outer loop, which hands
                            // it to the switch below.
                            case 230:
                                mode = 3;
                                continue decodeLoop;
                            case 231:
                                mode = 7;
                                continue decodeLoop;
                            case 232:
                            {
                                // The recorded FNC1 position is the text length before the group
                                // separator is appended. For example, a stream starting with 232
                                // records position 0.
                                fnc1Positions.add(result.toString().length());
                                result.appendChar('\u001d');
                                break;
                            }
                            case 233:
                            case 234:
                                // 233 and 234 consume the value and produce no output.
                                break;
                            case 235:
                                // The shift affects only the next value read in this inner loop.
                                upperShift = true;
                                break;
                            case 236:
                            {
                                ((StringBuilder) result.text).append("");
                                resultTrailer.insert(0, "");
                                break;
                            }
                            case 237:
                            {
                                ((StringBuilder) result.text).append("");
                                resultTrailer.insert(0, "");
                                break;
                            }
                            case 238:
                                mode = 5;
                                continue decodeLoop;
                            case 239:
                                mode = 4;
                                continue decodeLoop;
                            case 240:
                                mode = 6;
                                continue decodeLoop;
                            case 241:
                                mode = 8;
                                continue decodeLoop;
                            default:
                                // 254 is accepted only as the very last value. Any other unlisted
                                // value, or 254 with bits still left, is a FormatError.
                                if ( oneByte != 254 || bitSource.available() != 0 )
                                {
                                    throw FormatError.create();
                                }
                                break;
                        }
                    }
                }
                while ( bitSource.available() > 0 );
                // The inner loop ran out of bits; mode is set to 2 here.
                mode = 2;
            }
            else
            {
                modeSwitch:
                switch ( BitsHelper.modeOf(mode) )
                {
                    case 2:
                    {
                        // Each pair of bytes becomes three values via decodeC40Tuple. A value of 0
                        // to 2 sets shift to 1 to 3 for the next value only. Without a shift,
                        // values 3 to 39 are looked up in C40_BASIC, and 40 or more is a
                        // FormatError. upperShift adds 128 to the next character and is then
                        // cleared.
                        int[] cValues = new int[3];
                        boolean upperShift = false;
                        int shift = 0;
                        do
                        {
                            // Exactly 8 bits left cannot form a pair of bytes, and a byte of 254
                            // ends the segment; either way decoding returns to mode 2.
                            if ( bitSource.available() == 8 )
                            {
                                break;
                            }
                            int firstByte = bitSource.readBits(8);
                            if ( firstByte == 254 )
                            {
                                break;
                            }
                            DecodedBitStreamParser.decodeC40Tuple(cValues, firstByte, bitSource.readBits(8));
                            for ( int index = 0; index < 3; index++ )
                            {
                                int cValue = cValues[index];
                                if ( shift != 0 )
                                {
                                    if ( shift != 1 )
                                    {
                                        if ( shift != 2 )
                                        {
                                            if ( shift != 3 )
                                            {
                                                throw FormatError.create();
                                            }
                                            if ( upperShift )
                                            {
                                                // Under shift 3 the value is offset by 96, or by 224
                                                // after an upper shift; for example, value 1 gives
                                                // 'a'.
                                                cValue += 224;
                                                result.appendChar((char) cValue);
                                                upperShift = false;
                                            }
                                            else
                                            {
                                                cValue += 96;
                                                result.appendChar((char) cValue);
                                            }
                                            shift = 0;
                                            continue;
                                        }
                                        // Under shift 2, values below 27 come from C40_SHIFT3, 27
                                        // records an FNC1 with a group separator, and 30 sets
                                        // upperShift. Any other value is a FormatError.
                                        if ( cValue < 27 )
                                        {
                                            int c40char = DecodedBitStreamParser.C40_SHIFT3[cValue];
                                            if ( upperShift )
                                            {
                                                c40char += 128;
                                                result.appendChar((char) c40char);
                                                upperShift = false;
                                            }
                                            else
                                            {
                                                result.appendChar((char) c40char);
                                            }
                                        }
                                        else if ( cValue != 27 )
                                        {
                                            if ( cValue != 30 )
                                            {
                                                throw FormatError.create();
                                            }
                                            upperShift = true;
                                        }
                                        else
                                        {
                                            fnc1Positions.add(result.toString().length());
                                            result.appendChar('\u001d');
                                        }
                                    }
                                    else if ( upperShift )
                                    {
                                        // Under shift 1 the value itself is the character, plus
                                        // 128 after an upper shift.
                                        cValue += 128;
                                        result.appendChar((char) cValue);
                                        upperShift = false;
                                    }
                                    else
                                    {
                                        result.appendChar((char) cValue);
                                    }
                                    shift = 0;
                                }
                                else if ( cValue < 3 )
                                {
                                    shift = cValue + 1;
                                }
                                else
                                {
                                    if ( cValue >= 40 )
                                    {
                                        throw FormatError.create();
                                    }
                                    int c40char = DecodedBitStreamParser.C40_BASIC[cValue];
                                    if ( upperShift )
                                    {
                                        c40char += 128;
                                        result.appendChar((char) c40char);
                                        upperShift = false;
                                    }
                                    else
                                    {
                                        result.appendChar((char) c40char);
                                    }
                                }
                            }
                        }
                        while ( bitSource.available() > 0 );
                        break;
                    }
                    case 3:
                    {
                        // Uses the same tuple, shift and upper-shift handling as the case above,
                        // but with the TEXT tables. Under shift 3, values of 32 or more are a
                        // FormatError, and the rest are looked up in TEXT_SHIFT3 rather than
                        // offset.
                        int[] cValues = new int[3];
                        boolean upperShift = false;
                        int shift = 0;
                        do
                        {
                            if ( bitSource.available() == 8 )
                            {
                                break;
                            }
                            int firstByte = bitSource.readBits(8);
                            if ( firstByte == 254 )
                            {
                                break;
                            }
                            DecodedBitStreamParser.decodeC40Tuple(cValues, firstByte, bitSource.readBits(8));
                            for ( int index = 0; index < 3; index++ )
                            {
                                int cValue = cValues[index];
                                if ( shift != 0 )
                                {
                                    if ( shift != 1 )
                                    {
                                        if ( shift != 2 )
                                        {
                                            if ( shift != 3 )
                                            {
                                                throw FormatError.create();
                                            }
                                            if ( cValue >= 32 )
                                            {
                                                throw FormatError.create();
                                            }
                                            int textChar = DecodedBitStreamParser.TEXT_SHIFT3[cValue];
                                            if ( !upperShift )
                                            {
                                                result.appendChar((char) textChar);
                                            }
                                            else
                                            {
                                                textChar += 128;
                                                result.appendChar((char) textChar);
                                                upperShift = false;
                                            }
                                        }
                                        else if ( cValue >= 27 )
                                        {
                                            if ( cValue != 27 )
                                            {
                                                if ( cValue != 30 )
                                                {
                                                    throw FormatError.create();
                                                }
                                                upperShift = true;
                                            }
                                            else
                                            {
                                                fnc1Positions.add(result.toString().length());
                                                result.appendChar('\u001d');
                                            }
                                        }
                                        else
                                        {
                                            int textChar = DecodedBitStreamParser.TEXT_SHIFT2[cValue];
                                            if ( !upperShift )
                                            {
                                                result.appendChar((char) textChar);
                                            }
                                            else
                                            {
                                                textChar += 128;
                                                result.appendChar((char) textChar);
                                                upperShift = false;
                                            }
                                        }
                                    }
                                    else if ( !upperShift )
                                    {
                                        result.appendChar((char) cValue);
                                    }
                                    else
                                    {
                                        cValue += 128;
                                        result.appendChar((char) cValue);
                                        upperShift = false;
                                    }
                                    shift = 0;
                                }
                                else if ( cValue < 3 )
                                {
                                    shift = cValue + 1;
                                }
                                else
                                {
                                    if ( cValue >= 40 )
                                    {
                                        throw FormatError.create();
                                    }
                                    int textChar = DecodedBitStreamParser.TEXT_BASIC[cValue];
                                    if ( upperShift )
                                    {
                                        textChar += 128;
                                        result.appendChar((char) textChar);
                                        upperShift = false;
                                    }
                                    else
                                    {
                                        result.appendChar((char) textChar);
                                    }
                                }
                            }
                        }
                        while ( bitSource.available() > 0 );
                        break;
                    }
                    case 4:
                    {
                        // Each value maps directly: 0 gives carriage return, 1 gives '*', 2 gives
                        // '>' and 3 gives a space. Values 4 to 13 are offset by 44, giving '0' to
                        // '9'. Values 14 to 39 are offset by 51, giving 'A' to 'Z'. 40 or more is
                        // a FormatError.
                        int[] cValues = new int[3];
                        do
                        {
                            if ( bitSource.available() == 8 )
                            {
                                break;
                            }
                            int firstByte = bitSource.readBits(8);
                            if ( firstByte == 254 )
                            {
                                break;
                            }
                            DecodedBitStreamParser.decodeC40Tuple(cValues, firstByte, bitSource.readBits(8));
                            for ( int index = 0; index < 3; index++ )
                            {
                                int cValue = cValues[index];
                                if ( cValue == 0 )
                                {
                                    result.appendChar('\r');
                                }
                                else if ( cValue == 1 )
                                {
                                    result.appendChar('*');
                                }
                                else if ( cValue == 2 )
                                {
                                    result.appendChar('>');
                                }
                                else if ( cValue == 3 )
                                {
                                    result.appendChar(' ');
                                }
                                else if ( cValue < 14 )
                                {
                                    cValue += 44;
                                    result.appendChar((char) cValue);
                                }
                                else
                                {
                                    if ( cValue >= 40 )
                                    {
                                        throw FormatError.create();
                                    }
                                    cValue += 51;
                                    result.appendChar((char) cValue);
                                }
                            }
                        }
                        while ( bitSource.available() > 0 );
                        break;
                    }
                    case 5:
                        // Reads groups of four 6-bit values while more than 16 bits remain. With
                        // 16 or fewer bits left the case ends and decoding returns to mode 2.
                        while ( bitSource.available() > 16 )
                        {
                            for ( int index = 0; index < 4; index++ )
                            {
                                int edifactValue = bitSource.readBits(6);
                                // Value 31 ends the segment. The rest of the current byte is
                                // skipped so reading resumes on a byte boundary; nothing is
                                // skipped when bitOffset is 0.
                                if ( edifactValue == 31 )
                                {
                                    int bitsLeft = 8 - bitSource.bitOffset;
                                    if ( bitsLeft != 8 )
                                    {
                                        bitSource.readBits(bitsLeft);
                                    }
                                    break modeSwitch;
                                }
                                // Values with bit 32 clear get 64 added. For example, 1 gives 'A',
                                // while 33 stays '!'.
                                if ( (edifactValue & 32) == 0 )
                                {
                                    edifactValue |= 64;
                                }
                                result.appendChar((char) edifactValue);
                            }
                            if ( bitSource.available() <= 0 )
                            {
                                break;
                            }
                        }
                        break;
                    case 6:
                    {
                        // codewordPosition is the 1-based position of the next codeword. Each byte
                        // is unrandomized with its own position, starting with the length byte at
                        // byteOffset + 1.
                        int byteOffset = bitSource.byteOffset;
                        int firstByte = bitSource.readBits(8);
                        int codewordPosition = byteOffset + 2;
                        int count = DecodedBitStreamParser.unrandomize253(firstByte, byteOffset + 1);
                        if ( count == 0 )
                        {
                            // A length of 0 means the segment runs to the end of the stream, that
                            // is, available() / 8 bytes.
                            count = bitSource.available() / 8;
                        }
                        else if ( count >= 250 )
                        {
                            // A length of 250 or more uses a second length byte. For example, 251
                            // followed by 10 gives (251 - 249) * 250 + 10 = 510.
                            count -= 249;
                            int secondByte = bitSource.readBits(8);
                            byteOffset += 3;
                            count = count * 250 + DecodedBitStreamParser.unrandomize253(secondByte, codewordPosition);
                            codewordPosition = byteOffset;
                        }
                        if ( count < 0 )
                        {
                            throw FormatError.create();
                        }
                        byte[] segment = new byte[count];
                        int index = 0;
                        while ( index < count )
                        {
                            // A segment longer than the bytes remaining is a FormatError rather
                            // than a short read.
                            if ( bitSource.available() < 8 )
                            {
                                throw FormatError.create();
                            }
                            segment[index] = (byte) DecodedBitStreamParser.unrandomize253(bitSource.readBits(8), codewordPosition);
                            index++;
                            codewordPosition++;
                        }
                        // The raw bytes are kept as a segment and also appended as text, one
                        // ISO-8859-1 character per byte.
                        byteSegments.add(segment);
                        Charset charset = StandardCharsets.ISO_8859_1;
                        String segmentText = new String(segment, charset);
                        ((StringBuilder) result.text).append(segmentText);
                        break;
                    }
                    case 7:
                    {
                        // Values up to 127 append ECI value - 1; for example, 27 gives 26. Larger
                        // values append nothing. Either way the result is marked as ECI-encoded,
                        // which changes the symbology modifier.
                        if ( bitSource.available() < 8 )
                        {
                            throw FormatError.create();
                        }
                        int eciByte = bitSource.readBits(8);
                        if ( eciByte <= 127 )
                        {
                            eciByte--;
                            result.appendEci(eciByte);
                        }
                        isEciEncoded = true;
                        break;
                    }
                    default:
                        throw FormatError.create();
                }
                mode = 2;
            }
        }
        while ( mode != 1 && bitSource.available() > 0 );
        if ( resultTrailer.length() > 0 )
        {
            result.startSection();
            ((StringBuilder) result.prefix).append(resultTrailer);
        }
        // The modifier is 1, 2 or 3 without ECI and 4, 5 or 6 with it. The middle value applies
        // when an FNC1 sits at text position 0 or 4. The last value applies when one sits at
        // position 1 or 5. The first value applies otherwise. For example, a stream starting with
        // 232 and no ECI gives 2.
        int symbologyModifier = isEciEncoded
                ? !fnc1Positions.contains(firstPosition) && !fnc1Positions.contains(4)
                ? !fnc1Positions.contains(secondPosition) && !fnc1Positions.contains(5) ? 4 : 6 : 5
                : !fnc1Positions.contains(firstPosition) && !fnc1Positions.contains(4)
                ? !fnc1Positions.contains(secondPosition) && !fnc1Positions.contains(5) ? 1 : 3 : 2;
        String decodedText = result.toString();
        // The result carries null rather than an empty list when no byte segment was decoded.
        ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
        QrResult qrResult = new QrResult(resultBytes, decodedText, segments, null, -1, -1, symbologyModifier);
        // errorsCorrected is the sum over all blocks.
        qrResult.errorsCorrected = errorsCorrected;
        return qrResult;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 openAsset(AssetManager assetManager, String str)
    {
        return new com.bumptech.glide.load.data.k_2(assetManager, str, 1);
    }

    @Override
    public Object get()
    {
        // Returns the package name of the context in ContextHolder. A null name throws
        // NullPointerException with the given message instead of being returned.
        String packageName = ((Context) ((ContextHolder) this.target).context).getPackageName();
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    @Override
    public DataStream getData()
    {
        return ((ContinuationHolder) this.target).dataFlow;
    }

    @Override
    public float getDensity()
    {
        // getDensity and getScaledDensity both read the DensityHolder that the kind 3 constructor
        // builds with DrawDefaults.DEFAULT_DENSITY.
        return ((DensityHolder) this.target).density.getDensity();
    }

    /**
     * Forwards one update operation to recyclerView.q according to its a value: 1 goes to U, 2 to
     * X, 4 to Y and 8 to W, each with b and c. Any other value is ignored.
     */
    public void dispatchUpdate(a_2 updateOp)
    {
        int cmd = updateOp.a;
        RecyclerView recyclerView = (RecyclerView) this.target;
        if ( cmd == 1 )
        {
            recyclerView.q.U(updateOp.b, updateOp.c);
            return;
        }
        if ( cmd == 2 )
        {
            recyclerView.q.X(updateOp.b, updateOp.c);
            return;
        }
        if ( cmd == 4 )
        {
            recyclerView.q.Y(updateOp.b, updateOp.c);
        }
        else
        {
            if ( cmd != 8 )
                return;
            recyclerView.q.W(updateOp.b, updateOp.c);
        }
    }

    /**
     * Scans every child reported by recyclerView.i for a holder that is not removed and whose g
     * equals position. The first such holder whose e is not listed in i.h is returned at once.
     */
    public a1_2 findViewHolderForPosition(int position)
    {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.i.getUnfilteredChildCount();
        a1_2 hiddenHolder = null;
        for ( int index = 0; index < childCount; index++ )
        {
            a1_2 childViewHolderInt = RecyclerView.getChildViewHolderInt(recyclerView.i.getUnfilteredChildAt(index));
            if ( childViewHolderInt != null && !childViewHolderInt.isRemoved() && childViewHolderInt.g == position )
            {
                if ( !((ArrayList) recyclerView.i.h).contains(childViewHolderInt.e) )
                {
                    return childViewHolderInt;
                }
                hiddenHolder = childViewHolderInt;
            }
        }
        if ( hiddenHolder == null || ((ArrayList) recyclerView.i.h).contains(hiddenHolder.e) )
        {
            return null;
        }
        return hiddenHolder;
    }

    @Override
    public float getScaledDensity()
    {
        return ((DensityHolder) this.target).density.getScaledDensity();
    }

    @Override
    public Object subscribeTo(Observable observable)
    {
        // The subscriber is returned to the caller and is also the object wrapped in the
        // WrapperHolder of kind 15 passed to subscribe.
        ErrorReporter efSubscriber = new ErrorReporter(observable);
        observable.subscribe(new WrapperHolder(efSubscriber, 15));
        return efSubscriber;
    }

    /**
     * Parses a Lottie composition from the stream, either as JSON or as a zip. When cacheName is
     * non-null, the stream is first written to a cache file through the WrapperHolder target, and
     * the composition is parsed from that file under url. After a successful parse the cache file
     * is renamed to drop its temporary suffix.
     */
    public LottieResult fetchAnimation(String url, InputStream inputStream, String contentType, String cacheName) throws IOException
    {
        LottieResult lottieResult;
        CacheKey cacheKey;
        if ( contentType == null )
            contentType = "application/json";
        WrapperHolder cache = (WrapperHolder) this.target;
        // The zip path is taken when the content type names a zip type or the URL path ends in
        // .lottie. The query is cut at the first '?', so "a.lottie?v=2" counts as .lottie. A null
        // content type is treated as JSON.
        if ( !contentType.contains("application/zip") && !contentType.contains("application/x-zip") && !contentType.contains("application/x-zip-compressed") && !url.split("\\?")[0].endsWith(".lottie") )
        {
            LogHelper.debug();
            cacheKey = CacheKey.JSON;
            if ( cacheName == null )
                lottieResult = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null);
            else
                lottieResult = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(cache.writeCacheFile(url, inputStream, cacheKey).getAbsolutePath()), url);
        }
        else
        {
            LogHelper.debug();
            cacheKey = CacheKey.ZIP;
            if ( cacheName == null )
                lottieResult = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(inputStream), null);
            else
                lottieResult = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(new FileInputStream(cache.writeCacheFile(url, inputStream, cacheKey))), url);
        }
        // A temporary cache file is renamed only when the parse produced a composition in a. The
        // JSON and zip paths rename it in the same way.
        if ( cacheName != null && lottieResult.a != null )
        {
            File file = new File(cache.getNetworkCacheDir(), WrapperHolder.buildCacheFileName(url, cacheKey, true));
            // The new name removes every ".temp" in the absolute path. A failed rename only logs a
            // warning, and the parsed result is still returned.
            File file2 = new File(file.getAbsolutePath().replace(".temp", ""));
            boolean renamed = file.renameTo(file2);
            file2.toString();
            LogHelper.debug();
            if ( !renamed )
            {
                LogHelper.warning("Unable to rename cache file " + file.getAbsolutePath() + "" + file2.getAbsolutePath() + ".");
            }
        }
        return lottieResult;
    }

    /**
     * Children and cached holders whose g lies in [positionStart, positionStart + itemCount) are
     * flagged. With start 3 and count 2, only positions 3 and 4 match. Children that are not
     * ignored get flags 2 and 1024, and their layout params get c set to true. Cached holders get
     * flag 2 and are passed to recycleCachedViewAt.
     */
    public void offsetPositionsForInsert(int positionStart, int itemCount)
    {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.i.getUnfilteredChildCount();
        int positionEnd = itemCount + positionStart;
        for ( int index = 0; index < childCount; index++ )
        {
            View childAt = recyclerView.i.getUnfilteredChildAt(index);
            a1_2 childViewHolderInt = RecyclerView.getChildViewHolderInt(childAt);
            if ( childViewHolderInt != null && !childViewHolderInt.shouldIgnore() )
            {
                int holderPosition = childViewHolderInt.g;
                if ( holderPosition >= positionStart && holderPosition < positionEnd )
                {
                    childViewHolderInt.addFlags(2);
                    childViewHolderInt.addFlags(1024);
                    ((m0_2) childAt.getLayoutParams()).c = true;
                }
            }
        }
        r0_2 recycler = recyclerView.f;
        ArrayList arrayList = recycler.c;
        for ( int cacheIndex = arrayList.size() - 1; cacheIndex >= 0; cacheIndex-- )
        {
            a1_2 itemHolder = (a1_2) arrayList.get(cacheIndex);
            if ( itemHolder != null )
            {
                int holderPosition = itemHolder.g;
                if ( holderPosition >= positionStart && holderPosition < positionEnd )
                {
                    itemHolder.addFlags(2);
                    recycler.recycleCachedViewAt(cacheIndex);
                }
            }
        }
        // o0 is set whether or not any holder matched.
        recyclerView.o0 = true;
    }

    /**
     * Every child holder at or after positionStart that is not ignored is offset by offset, and
     * k0.f is set. Cached holders at or after positionStart are offset as well, with no ignore
     * check. Whether positions move up or down depends on the sign the caller passes.
     */
    public void offsetPositionsForRemove(int positionStart, int offset)
    {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.i.getUnfilteredChildCount();
        for ( int index = 0; index < childCount; index++ )
        {
            a1_2 childViewHolderInt = RecyclerView.getChildViewHolderInt(recyclerView.i.getUnfilteredChildAt(index));
            if ( childViewHolderInt != null && !childViewHolderInt.shouldIgnore() && childViewHolderInt.g >= positionStart )
            {
                childViewHolderInt.offsetPosition(offset, false);
                recyclerView.k0.f = true;
            }
        }
        ArrayList arrayList = recyclerView.f.c;
        int size = arrayList.size();
        for ( int index = 0; index < size; index++ )
        {
            a1_2 itemHolder = (a1_2) arrayList.get(index);
            if ( itemHolder != null && itemHolder.g >= positionStart )
            {
                itemHolder.offsetPosition(offset, false);
            }
        }
        // requestLayout and n0 are set even when nothing matched.
        recyclerView.requestLayout();
        recyclerView.n0 = true;
    }

    /**
     * Saves str as the text of the shown history item and updates the screen. str must be non-null
     * because equals is called on it. An unchanged text returns before anything is written.
     */
    @Override
    public void setResultText(String str)
    {
        ScanResultActivity scanResultActivity = (ScanResultActivity) this.target;
        if ( str.equals(scanResultActivity.historyItem.text) )
        {
            return;
        }
        scanResultActivity.historyItem.text = str;
        HistoryStore instance = HistoryStore.getInstance(scanResultActivity);
        CreateTypeItem historyItem = scanResultActivity.historyItem;
        // The record is saved under the item's id before the label changes, so the stored item
        // already holds the new text.
        instance.updateHistoryRecord(historyItem.id, historyItem);
        // An empty text clears the label; otherwise the label shows the text after a leading dash.
        if ( TextUtils.isEmpty(str) )
        {
            scanResultActivity.desText.setText("");
        }
        else
        {
            scanResultActivity.desText.setText("-" + str);
        }
        CollectionManager collectionManager = CollectionManager.getInstance(scanResultActivity);
        // The first entry from queryHistory is saved again through IntentUtils with 1 and its
        // createQrCount.
        CollectionItem collectionItem = (CollectionItem) collectionManager.queryHistory().get(0);
        IntentUtils.saveCollectionItem(collectionItem, collectionManager, 1, collectionItem.createQrCount);
    }

    /**
     * Children and cached holders whose g lies in the closed range between from and to are
     * shifted. The holder at from moves by to - from, and every other holder in the range moves by
     * one step toward from's old place. For example, from 2 to 5: the holder at 2 moves by 3, and
     * holders at 3 to 5 move by -1. For a move from 5 to 2, holders at 2 to 4 move by +1.
     */
    public void offsetPositionsForMove(int from, int to)
    {
        int end;
        int start;
        int inBetweenOffset;
        int holderPosition;
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.i.getUnfilteredChildCount();
        if ( from < to )
        {
            inBetweenOffset = -1;
            start = from;
            end = to;
        }
        else
        {
            end = from;
            start = to;
            inBetweenOffset = 1;
        }
        for ( int index = 0; index < childCount; index++ )
        {
            a1_2 childViewHolderInt = RecyclerView.getChildViewHolderInt(recyclerView.i.getUnfilteredChildAt(index));
            if ( childViewHolderInt != null && (holderPosition = childViewHolderInt.g) >= start && holderPosition <= end )
            {
                if ( holderPosition == from )
                {
                    childViewHolderInt.offsetPosition(to - from, false);
                }
                else
                {
                    childViewHolderInt.offsetPosition(inBetweenOffset, false);
                }
                // k0.f is set only when a child holder was shifted; requestLayout and n0 are set
                // unconditionally at the end.
                recyclerView.k0.f = true;
            }
        }
        r0_2 recycler = recyclerView.f;
        int cacheStart;
        int cacheEnd;
        int cacheInBetweenOffset = -1;
        if ( from < to )
        {
            cacheStart = from;
            cacheEnd = to;
        }
        else
        {
            cacheEnd = from;
            cacheStart = to;
            cacheInBetweenOffset = 1;
        }
        ArrayList arrayList = recycler.c;
        int size = arrayList.size();
        for ( int index = 0; index < size; index++ )
        {
            a1_2 itemHolder = (a1_2) arrayList.get(index);
            if ( itemHolder != null )
            {
                int cachedPosition = itemHolder.g;
                if ( cachedPosition >= cacheStart && cachedPosition <= cacheEnd )
                {
                    if ( cachedPosition == from )
                    {
                        itemHolder.offsetPosition(to - from, false);
                    }
                    else
                    {
                        itemHolder.offsetPosition(cacheInBetweenOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.n0 = true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat)
    {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
        WeakHashMap weakHashMap = ViewCompatStore.viewMap;
        WindowInsetsCompat newInsets;
        // The insets are kept only when the layout fits system windows; otherwise null is stored.
        if ( ViewCompatUtils.getFitsSystemWindows(collapsingToolbarLayout) )
        {
            newInsets = windowInsetsCompat;
        }
        else
        {
            newInsets = null;
        }
        // A layout pass is requested only when the stored insets change, compared with
        // EqualityUtils.equal, so repeated identical insets cause no relayout.
        if ( !EqualityUtils.equal(collapsingToolbarLayout.A, newInsets) )
        {
            collapsingToolbarLayout.A = newInsets;
            collapsingToolbarLayout.requestLayout();
        }
        // The returned insets have their system window part consumed, whether or not they were
        // stored.
        return windowInsetsCompat.impl.consumeSystemWindowInsets();
    }

    /**
     * Kind 18 expects an AssetManager target and passes this object as the loader's third
     * argument. Every other kind expects a Resources target, which is paired with the registry's
     * loader from Uri to InputStream.
     */
    @Override
    public ModelLoader createLoader(ModelRegistry modelRegistry)
    {
        switch ( this.kind )
        {
            case 18:
                AssetManager assetManager = (AssetManager) this.target;
                return new ResourceLoader(0, assetManager, this);
            default:
                ModelLoader uriLoader = modelRegistry.getLoader(Uri.class, InputStream.class);
                Resources resources = (Resources) this.target;
                return new ResourceLoader(resources, uriLoader);
        }
    }

    @Override
    public void setExtras(Bundle bundle)
    {
        com.google.android.gms.internal.ads.e_2.t((ContentInfo.Builder) this.target, bundle);
    }

    /**
     * Kind 26 prints the package fragment followed by the key set of its members map. Other kinds
     * use Object's default text.
     */
    @Override
    public String toString()
    {
        switch ( this.kind )
        {
            case 26:
                PackageFragment packageScope = (PackageFragment) this.target;
                return packageScope + ": " + ((Map) com.bumptech.glide.d_2.B(packageScope.members, PackageFragment.PROPERTIES[0])).keySet();
            default:
                return super.toString();
        }
    }

    @Override
    public float getInterpolation(long value)
    {
        return ViewUtils.interpolate(this, value);
    }

    /**
     * Kind 5 stores a read-only copy of the holder's HashMap. Later changes to the holder's map do
     * not show here, and a target that is not a HashMap throws.
     */
    public NameSaveListener(WrapperHolder wrapperHolder)
    {
        this.kind = 5;
        this.target = Collections.unmodifiableMap(new HashMap((HashMap) wrapperHolder.target));
    }

    /**
     * Kind 26 keeps the fragment used by toString and rejects null.
     */
    public NameSaveListener(PackageFragment packageFragment)
    {
        this.kind = 26;
        Intrinsics.checkNotNullParameter(packageFragment, "packageFragment");
        this.target = packageFragment;
    }

    public NameSaveListener(WrapperHolder wrapperHolder, TypeResolver typeResolver)
    {
        this.kind = 0;
        this.target = wrapperHolder;
    }

    /**
     * Kind 6 keeps the view group's overlay rather than the view group itself.
     */
    public NameSaveListener(ViewGroup viewGroup)
    {
        this.kind = 6;
        this.target = viewGroup.getOverlay();
    }

    /**
     * Kind 20 keeps the database and rejects null.
     */
    public NameSaveListener(WorkDatabase workDatabase)
    {
        this.kind = 20;
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    /**
     * kind picks what target starts as. Any kind without a case gets an empty ArrayList.
     */
    public NameSaveListener(int kind)
    {
        this.kind = kind;
        switch ( kind )
        {
            case 3:
                // Kind 3 builds the DensityHolder read by getDensity and getScaledDensity, with
                // default density, left-to-right direction, an EmptyCanvas and zero size.
                DensityValues defaultDensity = DrawDefaults.DEFAULT_DENSITY;
                LayoutDirection layoutDirection = LayoutDirection.Ltr;
                EmptyCanvas canvas = new EmptyCanvas();
                long size = Sizes.ZERO;
                DensityHolder densityHolder = new DensityHolder();
                densityHolder.density = defaultDensity;
                densityHolder.layoutDirection = layoutDirection;
                densityHolder.canvas = canvas;
                densityHolder.size = size;
                this.target = densityHolder;
                return;
            case 8:
                // Kind 8 starts an empty NodeVector with room for 16 entries and size 0.
                NodeEntry[] elementArr = new NodeEntry[16];
                NodeVector values = new NodeVector();
                values.slots = elementArr;
                values.size = 0;
                this.target = values;
                return;
            case 12:
                this.target = new HashMap();
                new HashMap();
                return;
            case 23:
                // Kind 23 stores the corrector that decodeMatrix calls correctErrors on.
                GaloisField QR_FIELD = GaloisField.QR_FIELD;
                this.target = new PermissionRequestListener(QR_FIELD, 22);
                return;
            case 25:
                // Kind 25 starts a FocusNode in the Inactive state.
                FocusStateKind state = FocusStateKind.Inactive;
                FocusNode focusNode = new FocusNode();
                focusNode.state = state;
                this.target = focusNode;
                return;
            default:
                this.target = new ArrayList();
                return;
        }
    }

    /**
     * Kind 22 stores the ContentInfo.Builder created from the clip data and source; build, setUri,
     * setFlags and setExtras all act on it.
     */
    public NameSaveListener(ClipData clipData, int source)
    {
        this.kind = 22;
        this.target = com.google.android.gms.internal.ads.e_2.h(clipData, source);
    }
}
