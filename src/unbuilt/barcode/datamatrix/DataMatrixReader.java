/*
 * Finds a Data Matrix symbol in a binarized image, decodes it and wraps the text and metadata in a
 * ZXing Result. With the PURE_BARCODE hint, it takes the image to hold only the symbol: it
 * measures the module size from the first run of set bits, samples each module into a BitMatrix
 * and reports no corner points. Otherwise it gets candidate corners from the Detector's rectangle
 * detector. Transition counts along the sides pick the two solid edges and their direction, a
 * fourth corner is estimated, and the corners are pushed out before a perspective grid sample.
 * Both paths hand a module grid to the one Decoder, and the result then gets the same metadata.
 */
package barcode.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements Reader {

    /**
     * A shared empty array that is returned as the result points on the pure path.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    /**
     * A single Decoder is reused by every decode call on this reader.
     */
    public final Decoder decoder = new Decoder();

    /**
     * Locates and decodes a Data Matrix code in an image.
     *
     * @return the decoded result
     * @throws NotFoundException if a Data Matrix code cannot be found
     */
    @Override
    public Result decode(BinaryBitmap image, Map hints)
            throws ChecksumException, FormatException, NotFoundException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the key matters, not its value; null hints take the detector path.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = image.getBlackMatrix();
            int[] bl = bits.getTopLeftOnBit();
            int[] br = bits.getBottomRightOnBit();
            // Both are null when the matrix has no set bit at all.
            if (bl == null || br == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int imageWidth = bits.getWidth();
            int tlX = bl[0];
            int tlY = bl[1];
            // The set columns from bl[0] on make up the module size. If bl[0] is 10 and the first
            // unset column is 14, moduleSize is 4.
            while (tlX < imageWidth && bits.get(tlX, tlY)) {
                tlX++;
            }
            // A run reaching the right edge leaves no unset column to end the first module.
            if (tlX == imageWidth) {
                throw NotFoundException.getNotFoundInstance();
            }

            int moduleSize = tlX - bl[0];
            // This is zero when the bit at bl is already unset. Without this check, the division
            // below would fail.
            if (moduleSize == 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            int tlprY = bl[1];
            int brprY = br[1];
            // Integer division drops any partial module. If bl[0] is 10, br[0] is 49 and
            // moduleSize is 4, then 40 / 4 gives 10 modules.
            int width = ((br[0] - bl[0]) + 1) / moduleSize;
            int height = ((brprY - tlprY) + 1) / moduleSize;
            if (width <= 0 || height <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Sample each module at its centre
            int tlx = moduleSize / 2;
            // With moduleSize 4 and bl at (10, 20), the first sample is at (12, 22) and later ones
            // step by 4, so the tenth column is read at x = 48.
            int tly = tlprY + tlx;
            tlx += bl[0];
            BitMatrix bitMatrix = new BitMatrix(width, height);
            for (int y = 0; y < height; y++) {
                int iOffset = tly + (y * moduleSize);
                for (int x = 0; x < width; x++) {
                    if (bits.get(tlx + (x * moduleSize), iOffset)) {
                        bitMatrix.set(x, y);
                    }
                }
            }
            decoderResult = decoder.decode(bitMatrix);
            // The pure path has no located corners to report.
            points = NO_POINTS;
        } else {
            BitMatrix matrix = image.getBlackMatrix();
            Detector detector = new Detector(matrix);
            ResultPoint[] corners = detector.rectangleDetector.detect();
            ResultPoint pointA = corners[0];
            ResultPoint pointB = corners[1];
            ResultPoint pointC = corners[3];
            ResultPoint pointD = corners[2];

            // Count transitions along each side; the side with the fewest
            // transitions is a solid edge. trAB and trCD keep the running minimum.
            int trAB = detector.transitionsBetween(pointA, pointB);
            int trBC = detector.transitionsBetween(pointB, pointC);
            int trCD = detector.transitionsBetween(pointC, pointD);
            int trDA = detector.transitionsBetween(pointD, pointA);

            // In every case, ordered[1] and ordered[2] end as the ends of the side with the fewest
            // transitions. With trAB 12, trBC 3, trCD 9 and trDA 14, the first test gives A, B, C,
            // D with a minimum of 3; neither later test fires, so B-C is the solid side.
            ResultPoint[] ordered = {pointD, pointA, pointB, pointC};
            if (trAB > trBC) {
                ordered[0] = pointA;
                ordered[1] = pointB;
                ordered[2] = pointC;
                ordered[3] = pointD;
                trAB = trBC;
            }
            if (trAB > trCD) {
                ordered[0] = pointB;
                ordered[1] = pointC;
                ordered[2] = pointD;
                ordered[3] = pointA;
            } else {
                trCD = trAB;
            }
            if (trCD > trDA) {
                ordered[0] = pointC;
                ordered[1] = pointD;
                ordered[2] = pointA;
                ordered[3] = pointB;
            }

            // Decide which way round the two solid edges run
            ResultPoint solidA = ordered[0];
            ResultPoint solidB = ordered[1];
            ResultPoint solidC = ordered[2];
            ResultPoint solidD = ordered[3];
            // The step grows with the transitions on the side from solidA to solidD: 5 transitions
            // give (5 + 1) * 4 = 24.
            int shift = (detector.transitionsBetween(solidA, solidD) + 1) * 4;
            ResultPoint shiftedB = Detector.shiftPoint(solidB, solidC, shift);
            ResultPoint shiftedC = Detector.shiftPoint(solidC, solidB, shift);
            // Fewer transitions from shiftedB back to solidA keep the order; otherwise, and on a
            // tie, the order moves up one place so that solidB leads.
            if (detector.transitionsBetween(shiftedB, solidA) < detector.transitionsBetween(shiftedC, solidD)) {
                ordered[0] = solidA;
                ordered[1] = solidB;
                ordered[2] = solidC;
                ordered[3] = solidD;
            } else {
                ordered[0] = solidB;
                ordered[1] = solidC;
                ordered[2] = solidD;
                ordered[3] = solidA;
            }

            ResultPoint p11 = ordered[0];
            ResultPoint p21 = ordered[1];
            ResultPoint p31 = ordered[2];
            ResultPoint p41 = ordered[3];

            // Estimate the fourth corner from the two solid edges
            int trTop = detector.transitionsBetween(p11, p41);
            // ep1 is derived from p11 and ep2 from p31, each shifted toward p21 with a step from
            // the opposite side's count, as above.
            ResultPoint ep1 = Detector.shiftPoint(p11, p21, (detector.transitionsBetween(p21, p41) + 1) * 4);
            ResultPoint ep2 = Detector.shiftPoint(p31, p21, (trTop + 1) * 4);

            int d2 = detector.transitionsBetween(ep1, p41);
            int d3 = detector.transitionsBetween(ep2, p41);

            float cx = p31.getX();
            float bx = p21.getX();
            float divisor1 = d2 + 1;
            float dx = p41.getX();
            float cy = p31.getY();
            float by = p21.getY();
            float dy = p41.getY();
            // point1 is p41 moved by (p31 - p21)/(d2+1). If the x values of p31 and p21 differ by 30
            // and d2 is 9, the x shift is 3.
            ResultPoint point1 = new ResultPoint((cx - bx) / divisor1 + dx, (cy - by) / divisor1 + dy);

            float ax = p11.getX() - bx;
            float divisor2 = d3 + 1;
            // point2 is p41 moved by (p11 - p21) / (d3 + 1). If the y values of p11 and p21 differ
            // by 40 and d3 is 7, the y shift is 5.
            float y2 = (p11.getY() - by) / divisor2 + dy;
            ResultPoint point2 = new ResultPoint(ax / divisor2 + dx, y2);

            // A candidate that is not valid is never used. If neither passes, point1 becomes
            // null.
            if (detector.isValid(point1)) {
                if (detector.isValid(point2)) {
                    // Each total counts the transitions from both shifted points to one candidate.
                    // point2 is kept when c2 is at least c1, so on a tie point2 wins.
                    int c1 = detector.transitionsBetween(ep1, point1) + detector.transitionsBetween(ep2, point1);
                    int c2 = detector.transitionsBetween(ep1, point2) + detector.transitionsBetween(ep2, point2);
                    if (c1 <= c2) {
                        point1 = point2;
                    }
                }
            } else {
                if (detector.isValid(point2)) {
                    point1 = point2;
                } else {
                    point1 = null;
                }
            }

            // might not be a DataMatrix
            p41 = point1;
            if (p41 == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            // Move the corners onto the centres of the outer modules
            int dimTop = detector.transitionsBetween(p11, p41) + 1;
            ResultPoint cornerA = Detector.shiftPoint(p11, p21, (detector.transitionsBetween(p31, p41) + 1) * 4);
            ResultPoint cornerB = Detector.shiftPoint(p31, p21, dimTop * 4);
            int u = detector.transitionsBetween(cornerA, p41);
            // The module count along each side is its transitions plus one.
            int dimH = u + 1;
            int v = detector.transitionsBetween(cornerB, p41);
            int dimV = v + 1;

            // Round up to an even number of modules
            dimH = (dimH & 0x01) == 1 ? u + 2 : dimH;
            // v = 13 gives dimV 14, which is already even; v = 12 gives 13, which is odd, so dimV
            // becomes 14.
            dimV = (dimV & 0x01) == 1 ? v + 2 : dimV;

            float sumX = p11.getX() + p21.getX() + p31.getX() + p41.getX();
            float sumY = p11.getY() + p21.getY() + p31.getY() + p41.getY();
            // The centre is the mean of the four corners.
            float centerX = sumX / 4.0f;
            float centerY = sumY / 4.0f;

            // Every corner is moved relative to the same centre, which was computed before any of
            // them moved.
            p11 = Detector.moveAway(p11, centerX, centerY);
            p21 = Detector.moveAway(p21, centerX, centerY);
            p31 = Detector.moveAway(p31, centerX, centerY);
            p41 = Detector.moveAway(p41, centerX, centerY);

            // With dimV 14 the vertical step is 56, and with dimH 12 the horizontal step is 48.
            int shiftV = dimV * 4;
            cornerA = Detector.shiftPoint(p11, p21, shiftV);
            int shiftH = dimH * 4;

            // Each new corner is shifted first toward one neighbour by shiftV, then toward the
            // other by shiftH. All four entries are built from the corners as they were before
            // this array.
            ResultPoint[] scaledCorners = new ResultPoint[]{
                    Detector.shiftPoint(cornerA, p41, shiftH),
                    Detector.shiftPoint(Detector.shiftPoint(p21, p11, shiftV), p31, shiftH),
                    Detector.shiftPoint(Detector.shiftPoint(p31, p41, shiftV), p21, shiftH),
                    Detector.shiftPoint(Detector.shiftPoint(p41, p31, shiftV), p11, shiftH)};
            // The corners are reassigned only after the array is complete, so no entry sees
            // another's new value.
            p11 = scaledCorners[0];
            p21 = scaledCorners[1];
            p31 = scaledCorners[2];
            p41 = scaledCorners[3];

            // Estimate the dimension of the code itself
            int d1 = detector.transitionsBetween(p11, p41);
            // These are rounded to even just as dimH and dimV were, but they are measured on the
            // new corners.
            int dim = d1 + 1;
            int d4 = detector.transitionsBetween(p31, p41);
            int dimY = d4 + 1;

            if ((dim & 0x01) == 1) {
                dim = d1 + 2;
            }
            if ((dimY & 0x01) == 1) {
                dimY = d4 + 2;
            }

            // Nearly square symbols are sampled as square
            if (dim * 4 < dimY * 6 && dimY * 4 < dim * 6) {
                dim = Math.max(dim, dimY);
                dimY = dim;
            }

            // Module centres at half-module offsets map onto the corners in the order p11, p41,
            // p31, p21: grid top-left to p11, top-right to p41, bottom-right to p31 and
            // bottom-left to p21.
            BitMatrix bits = GridSampler.getInstance().sampleGrid(matrix, dim, dimY,
                    PerspectiveTransform.quadrilateralToQuadrilateral(
                            0.5F,
                            0.5F,
                            dim - 0.5F,
                            0.5F,
                            dim - 0.5F,
                            dimY - 0.5F,
                            0.5F,
                            dimY - 0.5F,
                            p11.getX(),
                            p11.getY(),
                            p41.getX(),
                            p41.getY(),
                            p31.getX(),
                            p31.getY(),
                            p21.getX(),
                            p21.getY()));
            // The points are reported in the order p11, p21, p31, p41, which is not the order used
            // for sampling.
            points = new ResultPoint[]{p11, p21, p31, p41};
            decoderResult = decoder.decode(bits);
        }
        // From here on, both paths share the same result building.
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        List byteSegments = decoderResult.getByteSegments();
        // Byte segments and the error correction level are added only when the decoder supplied
        // them.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // The count of corrected errors is set on every result.
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
        // If the symbology modifier is 2, the identifier is "]d2".
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + decoderResult.getSymbologyModifier());

        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

}
