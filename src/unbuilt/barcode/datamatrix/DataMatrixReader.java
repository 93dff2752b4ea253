package barcode.datamatrix;

import app.bridge.d_2;

import java.util.AbstractMap;
import java.util.ArrayList;

import ka.b_2;
import ka.c_2;
import ka.f_2;
import ka.h_2;
import ka.j_2;
import ka.l_2;
import ka.m_2;
import ka.n_2;

import qa.k_2;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements j_2 {

    /**
     * One shared empty array is returned for every pure-barcode result; a zero-length array has no
     * elements to change, so sharing it is harmless.
     */
    public static final n_2[] NO_POINTS = new n_2[0];

    /**
     * This one decoder is reused by every call to decode.
     */
    public final d_2 decoder = new d_2(23);

    /**
     * Locates and decodes a Data Matrix code in an image.
     *
     * @return the decoded result
     * @throws h_2        if a Data Matrix code cannot be found
     */
    @Override
    public l_2 decode(b_2 image, AbstractMap hints)
            throws c_2, f_2, h_2 {
        d_2 decoder = this.decoder;
        qa.d_2 decoderResult;
        n_2[] points;
        // With PURE_BARCODE the image is sampled directly on a fixed grid, and no corner detection
        // is done.
        if (hints != null && hints.containsKey(ka.d_2.PURE_BARCODE)) {
            qa.b_2 bits = image.a();
            int[] bl = bits.f();
            int[] br = bits.c();
            if (bl == null || br == null) {
                throw h_2.a();
            }
            int imageWidth = bits.e;
            int tlX = bl[0];
            int tlY = bl[1];
            // The columns from bl[0] where bits.b holds make up the module size. If bl[0] is 10
            // and bits.b first fails at 14, moduleSize is 4.
            while (tlX < imageWidth && bits.b(tlX, tlY)) {
                tlX++;
            }
            // A run that reaches the image edge has no end, so no module size can be taken from
            // it.
            if (tlX == imageWidth) {
                throw h_2.a();
            }

            int moduleSize = tlX - bl[0];
            // This is zero when bits.b already fails at bl. Without this check, the division below
            // would fail.
            if (moduleSize == 0) {
                throw h_2.a();
            }
            int tlprY = bl[1];
            int brprY = br[1];
            // Integer division truncates. With bl[0]=10, br[0]=49 and moduleSize=4, width is 40/4
            // = 10.
            int width = ((br[0] - bl[0]) + 1) / moduleSize;
            int height = ((brprY - tlprY) + 1) / moduleSize;
            // The span is shorter than one module.
            if (width <= 0 || height <= 0) {
                throw h_2.a();
            }
            // Sample each module at its centre
            int tlx = moduleSize / 2;
            int tly = tlprY + tlx;
            // Column x is sampled at bl[0] + moduleSize/2 + x*moduleSize. With bl[0]=10 and
            // moduleSize=4, that gives 12, 16, 20 and so on.
            tlx += bl[0];
            qa.b_2 bitMatrix = new qa.b_2(width, height);
            for (int y = 0; y < height; y++) {
                int iOffset = tly + (y * moduleSize);
                for (int x = 0; x < width; x++) {
                    if (bits.b(tlx + (x * moduleSize), iOffset)) {
                        bitMatrix.j(x, y);
                    }
                }
            }
            decoderResult = decoder.f(bitMatrix);
            points = NO_POINTS;
        } else {
            qa.b_2 matrix = image.a();
            o3.j_2 detector = new o3.j_2(matrix);
            n_2[] corners = ((ra.a_2) detector.g).b();
            n_2 pointA = corners[0];
            n_2 pointB = corners[1];
            // Index 3 is taken as C and index 2 as D. The side values below are then paired as AB,
            // BC, CD and DA.
            n_2 pointC = corners[3];
            n_2 pointD = corners[2];

            // Count transitions along each side; the side with the fewest
            // transitions is a solid edge. trAB and trCD keep the running minimum.
            int trAB = detector.s(pointA, pointB);
            int trBC = detector.s(pointB, pointC);
            int trCD = detector.s(pointC, pointD);
            int trDA = detector.s(pointD, pointA);

            // After the three tests, the side with the smallest value lies between ordered[1] and
            // ordered[2]. Ties keep the side tested earlier, in the order AB, BC, CD, DA.
            n_2[] ordered = {pointD, pointA, pointB, pointC};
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
            n_2 solidA = ordered[0];
            n_2 solidB = ordered[1];
            n_2 solidC = ordered[2];
            n_2 solidD = ordered[3];
            int shift = (detector.s(solidA, solidD) + 1) * 4;
            n_2 shiftedB = o3.j_2.q(solidB, solidC, shift);
            n_2 shiftedC = o3.j_2.q(solidC, solidB, shift);
            // The test is strict, so a tie takes the else branch and rotates the corners by one.
            if (detector.s(shiftedB, solidA) < detector.s(shiftedC, solidD)) {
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

            n_2 p11 = ordered[0];
            n_2 p21 = ordered[1];
            n_2 p31 = ordered[2];
            n_2 p41 = ordered[3];

            // Estimate the fourth corner from the two solid edges
            int trTop = detector.s(p11, p41);
            n_2 ep1 = o3.j_2.q(p11, p21, (detector.s(p21, p41) + 1) * 4);
            n_2 ep2 = o3.j_2.q(p31, p21, (trTop + 1) * 4);

            int d2 = detector.s(ep1, p41);
            int d3 = detector.s(ep2, p41);

            float cx = p31.a;
            float bx = p21.a;
            // Adding 1 keeps the divisor nonzero when d2 is 0.
            float divisor1 = d2 + 1;
            float dx = p41.a;
            float cy = p31.b;
            float by = p21.b;
            float dy = p41.b;
            // point1 is p41 moved by (p31 - p21)/(d2+1). If p31.a - p21.a is 30 and d2 is 9, the x
            // shift is 3.
            n_2 point1 = new n_2((cx - bx) / divisor1 + dx, (cy - by) / divisor1 + dy);

            float ax = p11.a - bx;
            float divisor2 = d3 + 1;
            float y2 = (p11.b - by) / divisor2 + dy;
            n_2 point2 = new n_2(ax / divisor2 + dx, y2);

            // A candidate that fails detector.i is never used. If neither passes, point1 becomes
            // null.
            if (detector.i(point1)) {
                if (detector.i(point2)) {
                    int c1 = detector.s(ep1, point1) + detector.s(ep2, point1);
                    int c2 = detector.s(ep1, point2) + detector.s(ep2, point2);
                    if (c1 <= c2) {
                        point1 = point2;
                    }
                }
            } else {
                if (detector.i(point2)) {
                    point1 = point2;
                } else {
                    point1 = null;
                }
            }

            // might not be a DataMatrix
            p41 = point1;
            if (p41 == null) {
                throw h_2.a();
            }

            // Move the corners onto the centres of the outer modules
            int dimTop = detector.s(p11, p41) + 1;
            n_2 cornerA = o3.j_2.q(p11, p21, (detector.s(p31, p41) + 1) * 4);
            n_2 cornerB = o3.j_2.q(p31, p21, dimTop * 4);
            int u = detector.s(cornerA, p41);
            int dimH = u + 1;
            int v = detector.s(cornerB, p41);
            int dimV = v + 1;

            // Round up to an even number of modules
            dimH = (dimH & 0x01) == 1 ? u + 2 : dimH;
            dimV = (dimV & 0x01) == 1 ? v + 2 : dimV;

            float sumX = p11.a + p21.a + p31.a + p41.a;
            float sumY = p11.b + p21.b + p31.b + p41.b;
            // The centre is the plain average of the four corners.
            float centerX = sumX / 4.0f;
            float centerY = sumY / 4.0f;

            p11 = o3.j_2.j(p11, centerX, centerY);
            p21 = o3.j_2.j(p21, centerX, centerY);
            p31 = o3.j_2.j(p31, centerX, centerY);
            p41 = o3.j_2.j(p41, centerX, centerY);

            int shiftV = dimV * 4;
            cornerA = o3.j_2.q(p11, p21, shiftV);
            int shiftH = dimH * 4;

            n_2[] scaledCorners = new n_2[]{
                    o3.j_2.q(cornerA, p41, shiftH),
                    o3.j_2.q(o3.j_2.q(p21, p11, shiftV), p31, shiftH),
                    o3.j_2.q(o3.j_2.q(p31, p41, shiftV), p21, shiftH),
                    o3.j_2.q(o3.j_2.q(p41, p31, shiftV), p11, shiftH)};
            p11 = scaledCorners[0];
            p21 = scaledCorners[1];
            p31 = scaledCorners[2];
            p41 = scaledCorners[3];

            // Estimate the dimension of the code itself
            int d1 = detector.s(p11, p41);
            int dim = d1 + 1;
            int d4 = detector.s(p31, p41);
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

            // The eight grid values are the centres of the corner modules of a dim by dimY grid.
            // They pair in order with p11, p41, p31 and p21.
            qa.b_2 bits = com.google.android.play.core.appupdate.c_2.B(matrix, dim, dimY,
                    k_2.a(
                            0.5F,
                            0.5F,
                            dim - 0.5F,
                            0.5F,
                            dim - 0.5F,
                            dimY - 0.5F,
                            0.5F,
                            dimY - 0.5F,
                            p11.a,
                            p11.b,
                            p41.a,
                            p41.b,
                            p31.a,
                            p31.b,
                            p21.a,
                            p21.b));
            // These points are reported in a different order from the one used for the mapping
            // above.
            points = new n_2[]{p11, p21, p31, p41};
            decoderResult = decoder.f(bits);
        }
        l_2 result = new l_2(decoderResult.b, decoderResult.a, points, ka.a_2.DATA_MATRIX);
        ArrayList byteSegments = decoderResult.c;
        // Byte segments and the error correction level are added only when present. Errors
        // corrected and the symbology identifier are always added.
        if (byteSegments != null) {
            result.b(m_2.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.d;
        if (ecLevel != null) {
            result.b(m_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        result.b(m_2.ERRORS_CORRECTED, decoderResult.e);
        // If j is 2, the identifier is "]d2".
        result.b(m_2.SYMBOLOGY_IDENTIFIER, "]d" + decoderResult.j);

        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

}
