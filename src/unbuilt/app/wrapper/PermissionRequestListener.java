/*
 * Gathers many unrelated behaviours in one class. Each instance stores a kind and a single value
 * chosen by its constructor, and methods that need state cast value to the type they expect. The
 * groups are prefixed log formatting, a descriptor builder whose setters store nothing, visitors
 * that turn descriptors into reflection property and function objects over a DeclarationContainer,
 * rope rebalancing on a ByteString stack, and Reed-Solomon error correction over a GaloisField.
 * Thin adapters cover locks, ContentInfo, swipe dismissal, a contacts permission request, a
 * settings file and EnumSet construction. correctCodewords calls correctErrors on a nested
 * instance held in value, which the kind 27 constructor builds from GaloisField.DECODER_FIELD.
 */
package app.wrapper;

import action.ActionHandler;
import addialog.AdDialogHolder;
import adview.AdViewHolder;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import androidx.emoji2.text.m_2;
import annotations.Annotations;
import app.bridge.WrapperHolder;
import app.history.CollectionManager;
import cache.CacheKeyUpdater;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.ScanResultActivity;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.gson.internal.ObjectConstructor;
import decoding.ChecksumException;
import descriptorimpl.ClassDescriptor;
import descriptorimpl.ConstructorDescriptor;
import descriptorimpl.EnumEntryDescriptor;
import descriptorimpl.FunctionDeclaration;
import descriptorimpl.PropertyDescriptor;
import descriptorimpl.PropertyGetterDescriptor;
import descriptorimpl.SetterDescriptor;
import descriptorimpl.TypeAliasDescriptor;
import descriptorimpl.TypeAliasParameterDescriptor;
import descriptorimpl.TypeParameterDescriptor;
import descriptorimpl.ValueParameterDescriptor;
import descriptors.DeclarationOwner;
import descriptors.DeclarationVisitor;
import descriptors.DescriptorBuilder;
import descriptors.FunctionDescriptor;
import descriptors.Visibility;
import files.FileStore;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import loader.CachedModelLoader;
import loader.DefaultLoaderFactory;
import loader.ImageLoaderRegistry;
import loader.LoaderCache;
import loader.ModelLoader;
import loader.ModelRegistry;
import loader.ResourceModelLoader;
import metadata.KotlinClassInfo;
import names.ClassId;
import names.Name;
import org.json.JSONObject;
import permission.PermissionUtils;
import protobuf.ByteString;
import protobuf.RopeByteString;
import provider.ComponentProvider;
import reedsolomon.GaloisField;
import reedsolomon.GaloisPolynomial;
import reedsolomon.ReedSolomonException;
import reflection.DeclarationContainer;
import reflection.FunctionImpl;
import reflection.MutableProperty0Impl;
import reflection.MutableProperty1Impl;
import reflection.MutableProperty2Impl;
import reflection.Property0Impl;
import reflection.Property1Impl;
import reflection.Property2Impl;
import reflection.ReflectionError;
import remote.DataSource;
import remote.ErrorReporter;
import remote.RemoteCall;
import remote.ResultSink;
import result.ResultListener;
import kotlin.jvm.internal.Intrinsics;
import storage.SimpleLock;
import streams.StreamUtils;
import stubs.StubFunctionDescriptor;
import text.StringUtils;
import typeparams.TypeParameterList;
import types.KotlinType;
import viewcompat.ContentInfoWrapper;
import viewcompat.ViewCompatStore;
import viewcompat.ViewLayoutHelper;
import viewholder.ViewHolderCallbacks;
import visitor.VisitorData;

public class PermissionRequestListener
  implements DeclarationVisitor, ActionHandler, ObjectConstructor, AdDialogHolder, ResultListener, DataSource, ImageLoaderRegistry, ViewHolderCallbacks, ContentInfoWrapper, CacheKeyUpdater, SimpleLock, ComponentProvider, DescriptorBuilder
{
  /**
   * volatile makes a reference written by one thread visible to reads on other threads.
   */
  public static volatile PermissionRequestListener instance;

  @Override  public void onDismissed() {
  }

  public PermissionRequestListener(String tag) {
    // Kind 15 builds the log prefix once, from this process's UID and PID followed by the tag, for
    // example "UID: [10123]  PID: [4567] " and then the tag.
    kind = 15;
    value = ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat(tag);
  }

  /**
   * Locale.US keeps digits and separators the same on every device. With no args the template is
   * used as is, so a % in it is never parsed. If String.format rejects the template, the args are
   * appended instead, so "got %d" with the argument "x" gives "got %d [x]". The prefix and " : "
   * go in front either way.
   */
  public static String formatMessage(String prefix, String template, Object... args) {
    String format;
    if (args.length > 0) {
      try {
         format = String.format(Locale.US, template, args);
      } catch (IllegalFormatException e) {
        "Unable to format ".concat(template);
         format = template + " [" + TextUtils.join(", ", args) + "]";
      }
    } else {
       format = template;
    }
    return prefix + " : " + format;
  }

  @Override   public void scheduleDelayed(Object obj) {
    AdViewHolder adViewHolder = (AdViewHolder) obj;
    // A Handler built with no arguments uses the calling thread's Looper, so this must run on a
    // thread that has one; the action fires 100 ms later.
    new Handler().postDelayed(new androidx.activity.d_2(this, 9), 100L);
  }

  @Override  public boolean isEnabled() {
    return true;
  }

  @Override  public void setDocumentation(String documentation) {
  }

  /**
   * The builder setters store nothing and return this for chaining. The chain ends in build(),
   * which returns the StubFunctionDescriptor held in value.
   */
  @Override   public DescriptorBuilder setExpect() {
    return this;
  }

  @Override   public DescriptorBuilder setKind(int kind) {
    com.google.android.gms.internal.measurement.a_2.n(kind, "kind");
    return this;
  }

  @Override  public DescriptorBuilder setInline() {
    return this;
  }

  @Override  public DescriptorBuilder setModality(int modality) {
    com.google.android.gms.internal.measurement.a_2.n(modality, "modality");
    return this;
  }

  @Override  public DescriptorBuilder setName(Name name) {
    // Intrinsics.checkNotNull throws a NullPointerException carrying the given name when the
    // argument is null, so the non-null setters still reject null even though they store nothing.
    Intrinsics.checkNotNull(name, "name");
    return this;
  }

  @Override  public DescriptorBuilder setAnnotations(Annotations annotations) {
    Intrinsics.checkNotNull(annotations, "additionalAnnotations");
    return this;
  }

  @Override  public DescriptorBuilder setOwner(DeclarationOwner owner) {
    Intrinsics.checkNotNull(owner, "owner");
    return this;
  }

  @Override  public DescriptorBuilder setOpen() {
    return this;
  }

  @Override  public DescriptorBuilder setPublic() {
    return this;
  }

  @Override  public DescriptorBuilder setFinal() {
    return this;
  }

  @Override  public DescriptorBuilder setVisibility(Visibility visibility) {
    Intrinsics.checkNotNull(visibility, "visibility");
    return this;
  }

  @Override  public DescriptorBuilder setSuspend() {
    return this;
  }

  @Override  public DescriptorBuilder setType(KotlinType type) {
    Intrinsics.checkNotNull(type, "type");
    return this;
  }

  @Override  public DescriptorBuilder setReceiver(ValueParameterDescriptor receiver) {
    return this;
  }

  @Override  public DescriptorBuilder setValueParameters(List valueParameters) {
    return this;
  }

  @Override  public DescriptorBuilder setExternal() {
    return this;
  }

  /**
   * Formatting runs only when the log tag is loggable at the checked level, which is DEBUG here,
   * ERROR in logError and INFO in logDebug. The prefix is the value built by the kind 15
   * constructor.
   */
  public void logInfo(String message, Object... args) {
    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
      formatMessage((String) value, message, args);
    }
  }

  public void logError(RemoteException remoteException, String message, Object... args) {
    if (Log.isLoggable("PlayCore", Log.ERROR)) {
      formatMessage((String) value, message, args);
    }
  }

  public void logDebug(String message, Object... args) {
    if (Log.isLoggable("PlayCore", Log.INFO)) {
      formatMessage((String) value, message, args);
    }
  }

  /**
   * Kind 16 wraps the LoaderCache that the int constructor creates for that kind; any other kind
   * expects value to be a Resources.
   */
  @Override  public ModelLoader createImageLoader(ModelRegistry multiModelLoaderFactory) {
        switch (kind) {
          case 16: return new CachedModelLoader((LoaderCache) this.value, 1);
            default: {
              DefaultLoaderFactory listSizeStrategy = DefaultLoaderFactory.INSTANCE;
                    return new ResourceModelLoader((Resources) this.value, listSizeStrategy);
            }
        }
  }

  /**
   * receiverParameter and extensionReceiverParameter each add one receiver, and isVar picks the
   * mutable variant. For example, a var that has both receivers counts 2 and becomes a
   * MutableProperty2Impl, while a val with neither becomes a Property0Impl.
   */
  @Override public Object createPropertyDescriptor(PropertyDescriptor property, Object data) {
    Object created;
    VisitorData other = (VisitorData) data;
    Intrinsics.checkNotNull(property, "descriptor");
    // Number of receivers decides the arity of the created property.
    int receiverCount = 0;
    if (property.receiverParameter != null) {
      receiverCount = 1;
    }
    if (property.extensionReceiverParameter != null) {
      receiverCount++;
    }
    boolean isVar = property.isVar;
    DeclarationContainer container = (DeclarationContainer) this.value;
    if (isVar) {
        if (receiverCount == 0) {
          created = new MutableProperty0Impl(container, property);
        } else if (receiverCount == 1) {
          created = new MutableProperty1Impl(container, property);
        } else {
          if (receiverCount != 2) {
            throw new ReflectionError("Unsupported property: " + property, 0);
          }
          created = new MutableProperty2Impl(container, property);
        }
    } else {
        if (receiverCount == 0) {
          created = new Property0Impl(container, property);
        } else if (receiverCount == 1) {
          created = new Property1Impl(container, property);
        } else {
          if (receiverCount != 2) {
            throw new ReflectionError("Unsupported property: " + property, 0);
          }
          created = new Property2Impl(container, property);
        }
    }
    return created;
  }

  // Inserts a leaf or splits a rope into balanced pieces on the stack.
  public void pushRope(ByteString byteString) {
    // Balanced pieces are merged into the stack, with the most recent on top. An unbalanced rope
    // is split, and its left half is pushed before its right, recursively, so byte order is kept.
    if (byteString.isBalanced()) {
      int size = byteString.size();
      int[] minLengths = RopeByteString.MIN_LENGTH_BY_DEPTH;
      // binarySearch returns either the exact index or -(insertion point)-1, and the fix-up turns
      // a miss into the index of the largest minimum length not above size. If the table began 1,
      // 1, 2, 3, 5, 8, a size of 4 misses with -5, giving depthIndex 3 and depthLimit 5.
      int depthIndex = Arrays.binarySearch(minLengths, size);
      if (depthIndex < 0) {
        depthIndex = (-(depthIndex + 1)) - 1;
      }
      int depthLimit = minLengths[depthIndex + 1];
      Stack stack = (Stack) this.value;
      // A top piece shorter than the next depth's minimum has to be joined with the new piece;
      // otherwise the new piece is simply pushed.
      if (!stack.isEmpty() && ((ByteString) stack.peek()).size() < depthLimit) {
        int binStart = minLengths[depthIndex];
        ByteString newTree = (ByteString) stack.pop();
        // Pieces below binStart are folded into the popped top. Each pop lands on the left of the
        // RopeByteString, so earlier bytes stay first.
        while (!stack.isEmpty() && ((ByteString) stack.peek()).size() < binStart) {
          newTree = new RopeByteString((ByteString) stack.pop(), newTree);
        }
        RopeByteString rope = new RopeByteString(newTree, byteString);
        // The new rope keeps absorbing the piece beneath it until it meets one at least as long as
        // the minimum for the rope's own depth bucket.
        while (!stack.isEmpty()) {
          int[] ropeMinLengths = RopeByteString.MIN_LENGTH_BY_DEPTH;
          int ropeIndex = Arrays.binarySearch(ropeMinLengths, rope.totalLength);
          if (ropeIndex < 0) {
            ropeIndex = (-(ropeIndex + 1)) - 1;
          }
          int ropeLimit = ropeMinLengths[ropeIndex + 1];
          if (((ByteString) stack.peek()).size() >= ropeLimit) {
            break;
          }
          rope = new RopeByteString((ByteString) stack.pop(), rope);
        }
        stack.push(rope);
        return;
      }
      stack.push(byteString);
    } else {
      // Only a RopeByteString can be split here, so an unbalanced piece of any other class throws.
      if (!(byteString instanceof RopeByteString)) {
        throw new IllegalArgumentException("Has a new type of ByteString been created? Found ".concat(String.valueOf(byteString.getClass())));
      }
      RopeByteString rope = (RopeByteString) byteString;
      pushRope(rope.left);
      pushRope(rope.right);
    }
  }

  /**
   * When the behaviour's s(view) accepts the view, the view is shifted one full width and made
   * fully transparent. It moves left when c is 0 in a right-to-left layout (direction 1) or c is 1
   * in a left-to-right one, and right otherwise. For example, c = 1 with left-to-right offsets the
   * view by -width.
   */
  @Override  public boolean onSwipe(View view) {
    SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.value;
    if (!swipeDismissBehavior.s(view)) {
      return false;
    }
    WeakHashMap viewMap = ViewCompatStore.viewMap;
    boolean isRtl = true;
    if (ViewLayoutHelper.getLayoutDirection(view) != 1) {
      isRtl = false;
    }
    if ((swipeDismissBehavior.c != 0 || !isRtl) && (swipeDismissBehavior.c != 1 || isRtl)) {
      view.offsetLeftAndRight(view.getWidth());
    } else {
      view.offsetLeftAndRight(-view.getWidth());
    }
    view.setAlpha(0.0f);
    return true;
  }

  /**
   * Declarations without a reflection object return null. Only type alias parameters, classes and
   * setters, routed through visitSimpleType, and properties, through createPropertyDescriptor,
   * yield one.
   */
  @Override public Object visitTypeParameterDescriptor(TypeParameterDescriptor typeParameter, Object data) {
    return null;
  }

  @Override public Object visitValueParameter(ValueParameterDescriptor valueParameter, Object data) {
    return null;
  }

  @Override public Object visitConstructor(ConstructorDescriptor constructor, Object data) {
    return null;
  }

  @Override public Object visitFunction(FunctionDeclaration function, Object data) {
    return null;
  }

  @Override public Object visitPropertyGetter(PropertyGetterDescriptor getter, Object data) {
    return null;
  }

  @Override public Object visitTypeParameterList(TypeParameterList typeParameterList, Object data) {
    return null;
  }

  @Override public Object visitTypeAlias(TypeAliasDescriptor typeAlias, Object data) {
    return null;
  }

  @Override public Object visitTypeAliasParameter(TypeAliasParameterDescriptor typeAliasParameter, Object data) {
    return visitSimpleType(typeAliasParameter, data);
  }

  @Override public Object visitClassDescriptor(ClassDescriptor classDescriptor, Object data) {
    return visitSimpleType(classDescriptor, data);
  }

  @Override public Object visitEnumEntry(EnumEntryDescriptor enumEntry, Object data) {
    return null;
  }

  @Override public Object visitSetter(SetterDescriptor setter, Object data) {
    return visitSimpleType(setter, data);
  }

  @Override public Object visitSimpleType(FunctionDescriptor simpleType, Object data) {
    VisitorData other = (VisitorData) data;
    // Binds the descriptor to the container stored by the kind 1 constructor.
    return new FunctionImpl((DeclarationContainer) this.value, simpleType);
  }

  @Override  public void requestContactsPermission() {
    ScanResultActivity items = (ScanResultActivity) this.value;
    // Stores whether a rationale should be shown in contactsDenied before the READ_CONTACTS
    // request is issued.
    items.contactsDenied = PermissionUtils.shouldShowRationale(items, "android.permission.READ_CONTACTS");
    PermissionUtils.requestPermissions(items, new String[]{"android.permission.READ_CONTACTS"}, 113);
  }

  // Corrects interleaved codewords in place; mode 0 uses all, otherwise every second one.
  public int correctCodewords(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
    // In modes 1 and 2 the block is split by parity: mode 1 takes even indices, mode 2 odd ones,
    // and the error-correction count is halved to match. For example, 10 data and 8
    // error-correction codewords in mode 2 gather indices 1, 3 and so on up to 17 into 9 ints,
    // with 4 error-correction codewords.
    int codewords = dataCodewords + ecCodewords;
    int divisor = 1;
    if (mode != 0) {
      divisor = 2;
    }
    int[] codewordsInts = new int[codewords / divisor];
    for (int i = 0; i < codewords; i++) {
      if (mode == 0 || i % 2 == mode - 1) {
        // Masking with 255 reads each byte as 0 to 255 instead of a negative number.
        codewordsInts[i / divisor] = codewordBytes[i + start] & 255;
      }
    }
    int errorsCorrected;
    try {
      // Any ReedSolomonException from the nested decoder surfaces as a ChecksumException.
      errorsCorrected = ((PermissionRequestListener) this.value).correctErrors(ecCodewords / divisor, codewordsInts);
    } catch (ReedSolomonException e) {
      throw ChecksumException.getInstance();
    }
    // Only data positions are copied back. Corrected error-correction values stay in the int
    // array.
    for (int i = 0; i < dataCodewords; i++) {
      if (mode == 0 || i % 2 == mode - 1) {
        codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
      }
    }
    return errorsCorrected;
  }

  // Reed-Solomon decoding of the received words in place; returns the number of corrected errors.
  public int correctErrors(int twoS, int[] received) throws ReedSolomonException {
    int[] coefficients = received;
    // An empty word is rejected. Leading zeros are stripped from a copy so that its first
    // coefficient is nonzero, and an all-zero word becomes the single coefficient 0. received
    // itself is left untouched here.
    if (received.length == 0) {
      throw new IllegalArgumentException();
    }
    int length = received.length;
    if (length > 1 && received[0] == 0) {
      int firstNonZero = 1;
      while (firstNonZero < length && received[firstNonZero] == 0) {
        firstNonZero++;
      }
      if (firstNonZero == length) {
        coefficients = new int[]{0};
      } else {
        int trimmedLength = length - firstNonZero;
        coefficients = new int[trimmedLength];
        System.arraycopy(received, firstNonZero, coefficients, 0, trimmedLength);
      }
    }
    int[] syndromeCoefficients = new int[twoS];
    boolean noError = true;
    // Evaluates the word at twoS consecutive powers of the generator, starting at generatorBase,
    // using Horner's rule. At point 0 the value is the constant term, and at point 1 it is the XOR
    // of all coefficients. Syndromes are stored highest degree first, and when all are zero the
    // word is valid and 0 is returned.
    for (int i = 0; i < twoS; i++) {
      GaloisField field = (GaloisField) this.value;
      int point = field.expTable[field.generatorBase + i];
      int evaluation;
      if (point == 0) {
        evaluation = coefficients[coefficients.length - 1];
      } else if (point == 1) {
        evaluation = 0;
        for (int coefficient : coefficients) {
          GaloisField sharedField = GaloisField.SHARED_FIELD;
          evaluation ^= coefficient;
        }
      } else {
        evaluation = coefficients[0];
        int coefficientCount = coefficients.length;
        for (int j = 1; j < coefficientCount; j++) {
          evaluation = field.multiply(point, evaluation) ^ coefficients[j];
        }
      }
      syndromeCoefficients[(twoS - 1) - i] = evaluation;
      if (evaluation != 0) {
        noError = false;
      }
    }
    if (noError) {
      return 0;
    }
    GaloisField field = (GaloisField) this.value;
    GaloisPolynomial syndrome = new GaloisPolynomial(field, syndromeCoefficients);
    // The extended Euclidean algorithm runs on x^twoS and the syndrome polynomial, with the
    // higher-degree one starting as the dividend r.
    GaloisPolynomial monomial = field.buildMonomial(twoS, 1);
    GaloisPolynomial rLast = syndrome;
    GaloisPolynomial r = monomial;
    if (monomial.getDegree() < syndrome.getDegree()) {
      r = syndrome;
      rLast = monomial;
    }
    GaloisPolynomial zero = field.zero;
    GaloisPolynomial tLast = field.one;
    GaloisPolynomial tLastLast = zero;
    // Euclidean algorithm until the remainder degree drops below twoS / 2.
    while (rLast.getDegree() * 2 >= twoS) {
      if (rLast.isZero()) {
        throw new ReedSolomonException("r_{i-1} was zero");
      }
      GaloisPolynomial quotient = zero;
      int dltInverse = field.inverse(rLast.getCoefficient(rLast.getDegree()));
      // Long division of r by rLast: each step cancels r's leading term using the inverse of
      // rLast's leading coefficient and adds that term to the quotient.
      while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
        int degreeDiff = r.getDegree() - rLast.getDegree();
        int scale = field.multiply(r.getCoefficient(r.getDegree()), dltInverse);
        quotient = quotient.addOrSubtract(field.buildMonomial(degreeDiff, scale));
        r = r.addOrSubtract(rLast.multiplyByMonomial(degreeDiff, scale));
      }
      GaloisPolynomial previousT = tLast;
      // t follows t_i = quotient * t_(i-1) + t_(i-2), with addOrSubtract serving as both
      // operations. The division must have lowered r's degree, or the loop could not end.
      tLast = quotient.multiply(tLast).addOrSubtract(tLastLast);
      if (r.getDegree() >= rLast.getDegree()) {
        throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + r + ", rLast: " + rLast);
      }
      tLastLast = previousT;
      GaloisPolynomial remainder = r;
      r = rLast;
      rLast = remainder;
    }
    // Dividing t and the last remainder by t(0) gives the error locator sigma with constant term
    // 1, and the evaluator omega. A zero t(0) cannot be normalised, so it is reported as
    // uncorrectable.
    int sigmaTildeAtZero = tLast.getCoefficient(0);
    if (sigmaTildeAtZero == 0) {
      throw new ReedSolomonException("sigmaTilde(0) was zero");
    }
    int inverse = field.inverse(sigmaTildeAtZero);
    GaloisPolynomial sigma = tLast.multiplyByScalar(inverse);
    GaloisPolynomial omega = rLast.multiplyByScalar(inverse);
    int numErrors = sigma.getDegree();
    int[] errorLocations;
    // The degree of sigma is the number of errors. For one error the location is sigma's linear
    // coefficient, the inverse of its only root. Otherwise every nonzero element is tried as a
    // root, a Chien search, and each root's inverse is a location. Finding fewer roots than the
    // degree means the word cannot be corrected.
    if (numErrors == 1) {
      errorLocations = new int[]{sigma.getCoefficient(1)};
    } else {
      errorLocations = new int[numErrors];
      int found = 0;
      for (int i = 1; i < field.size && found < numErrors; i++) {
        if (sigma.evaluateAt(i) == 0) {
          errorLocations[found] = field.inverse(i);
          found++;
        }
      }
      if (found != numErrors) {
        throw new ReedSolomonException("Error locator degree does not match number of roots");
      }
    }
    int errorCount = errorLocations.length;
    int[] errorMagnitudes = new int[errorCount];
    // Forney's formula divides omega(Xi^-1) by the product over j != i of (1 + Xj*Xi^-1) and, when
    // generatorBase is nonzero, multiplies the result by Xi^-1. The bit expression flips the low
    // bit of term, which is adding 1 under XOR.
    for (int i = 0; i < errorCount; i++) {
      int xiInverse = field.inverse(errorLocations[i]);
      int denominator = 1;
      for (int j = 0; j < errorCount; j++) {
        if (i != j) {
          int term = field.multiply(errorLocations[j], xiInverse);
          denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & (-2));
        }
      }
      int magnitude = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
      if (field.generatorBase != 0) {
        magnitude = field.multiply(magnitude, xiInverse);
      }
      errorMagnitudes[i] = magnitude;
    }
    // logTable turns each location into a distance from the last element, so location alpha^2 in a
    // 10-word array hits index 7. The correction is XORed into received, not into the trimmed
    // copy, so indices are the caller's. A location of 0 has no logarithm and throws.
    for (int i = 0; i < errorLocations.length; i++) {
      int lastIndex = received.length - 1;
      int location = errorLocations[i];
      if (location == 0) {
        throw new IllegalArgumentException();
      }
      int position = lastIndex - field.logTable[location];
      if (position < 0) {
        throw new ReedSolomonException("Bad error location");
      }
      received[position] = received[position] ^ errorMagnitudes[i];
    }
    return errorLocations.length;
  }

  @Override  public void lock() {
    ((Lock) this.value).lock();
  }

  @Override  public void reportFailure(RemoteCall call, Throwable error) {
    com.google.android.gms.internal.common.a_2.w((ErrorReporter) this.value, error);
  }

  @Override  public void writeTo(RemoteCall call, ResultSink resultSink) {
    com.google.android.gms.internal.common.a_2.x((ErrorReporter) this.value, resultSink);
  }

  @Override  public void unlock() {
    ((Lock) this.value).unlock();
  }

  @Override  public int getSource() {
    // These accessors read through the platform ContentInfo, which exists from API 31, stored by
    // the kind 20 constructor.
    return ((ContentInfo) this.value).getSource();
  }

  @Override  public int getFlags() {
    return ((ContentInfo) this.value).getFlags();
  }

  @Override  public ContentInfo getContentInfo() {
    return (ContentInfo) this.value;
  }

  @Override   public ClipData getClip() {
    return ((ContentInfo) this.value).getClip();
  }

  @Override  public FunctionDescriptor build() {
    return (StubFunctionDescriptor) this.value;
  }

  public WrapperHolder findClass(ClassId classId) {
    Intrinsics.checkNotNull(classId, "classId");
    // Builds the name the class loader expects. Dots in the relative name become $, and the
    // package is prefixed unless it is the root, so package a.b with Outer.Inner looks up
    // a.b.Outer$Inner. Null is returned when no class is found or when com.bumptech.glide.e_2.j
    // gives no KotlinClassInfo for it.
    String relativeName = StringUtils.replace(classId.getRelativeClassName().asString(), '.', '$');
    Class foundClass = com.bumptech.glide.d_2.O(!classId.getPackageFqName().isRoot() ? classId.getPackageFqName() + "." + relativeName : relativeName, (ClassLoader) this.value);
    if (foundClass != null) {
      KotlinClassInfo classInfo = com.bumptech.glide.e_2.j(foundClass);
      if (classInfo != null) {
        return new WrapperHolder(classInfo, 25);
      }
    }
    return null;
  }

  public Set getUnmodifiableSet() {
    Set unmodifiableSet;
    // Collections.unmodifiableSet returns a view backed by the live set, so the result reflects
    // later additions even though only its creation is synchronised.
    synchronized ((HashSet) this.value) {
      unmodifiableSet = Collections.unmodifiableSet((HashSet) this.value);
    }
    return unmodifiableSet;
  }

  public PermissionRequestListener(DeclarationContainer container) {
    kind = 1;
    Intrinsics.checkNotNull(container, "container");
    this.value = container;
  }

  @Override  public void updateDigest(byte[] keyBytes, Object option, MessageDigest messageDigest) {
    Integer number = (Integer) option;
    // A null option adds nothing to the digest, not even the key bytes. Otherwise the key is
    // followed by the int as 4 big-endian bytes, written into the shared buffer from the kind 21
    // constructor. Holding the buffer's lock keeps concurrent callers from overwriting it between
    // putInt and array(); for example, 300 is digested as 00 00 01 2C.
    if (number == null) {
      return ;
    }
    messageDigest.update(keyBytes);
    ByteBuffer byteBuffer = (ByteBuffer) this.value;
    synchronized (byteBuffer) {
      ((Buffer) (ByteBuffer) this.value).position(0);
      messageDigest.update(((ByteBuffer) this.value).putInt(number.intValue()).array());
    }
  }

  @Override  public String toString() {
    // Kind 20 shows the wrapped ContentInfo and kind 25 the fragment held in value; other kinds
    // use Object's default form.
    switch (kind) {
      case 20: return "ContentInfoCompat{" + (ContentInfo) this.value + "}";

      case 25: return super.toString() + "{fragment=" + (RequestManagerFragment) this.value + "}";
      default: return super.toString();
    }
  }

  public JSONObject readSettingsJson() {
    Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    FileInputStream fis = null;
    JSONObject json = null;
    // Returns null when the file is missing or cannot be read or parsed. The finally block closes
    // the stream after the return value has been computed, including on the early return.
    try {
      File settingsFile = (File) this.value;
      if (settingsFile.exists()) {
        fis = new FileInputStream(settingsFile);
        return new JSONObject(StreamUtils.readFully(fis));
      }
      Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
      return json;
    } catch (Exception e) {
      return json;
    } finally {
      StreamUtils.closeQuietly(fis);
    }
  }

  @Override  public Object createUpdateManager() {
    Context context = ((m_2) ((CollectionManager) this.value).listener).e;
    return new com.google.android.play.core.appupdate.d_2(context);
  }

  @Override public Object construct() {
    Type arrayType = (Type) this.value;
    // Needs a parameterized type, such as EnumSet of some enum, whose argument is a concrete
    // Class, because noneOf takes that class. A raw type, or a wildcard or type-variable argument,
    // throws instead.
    if (arrayType instanceof ParameterizedType) {
      Type elementType = ((ParameterizedType) arrayType).getActualTypeArguments()[0];
      if (elementType instanceof Class) {
        return EnumSet.noneOf((Class) elementType);
      }
    }
    throw new com.google.gson.l_2("Invalid EnumSet type: " + arrayType.toString());
  }

  public PermissionRequestListener(FileStore fileStore) {
    kind = 10;
    // Only names the settings file inside the store's baseDir; nothing is read until
    // readSettingsJson runs.
    value = new File((File) fileStore.baseDir, "com.crashlytics.settings.json");
  }

  public PermissionRequestListener(int kind) {
    this.kind = kind;
    // Kind 7 gets an insertion-ordered map, 8 the stack used by pushRope, 16 the LoaderCache for
    // createImageLoader, 21 the 4-byte buffer for updateDigest, 24 null, and 27 the nested decoder
    // for correctCodewords. Any other kind gets the HashSet read by getUnmodifiableSet.
    switch (kind) {
      case 7: value = new LinkedHashMap<>(); return;
      case 8: value = new Stack<>(); return;
      case 16: value = new LoaderCache(7); return;
      case 21: value = ByteBuffer.allocate(4); return;
      case 24: value = null; return;
      case 27: value = new PermissionRequestListener(GaloisField.DECODER_FIELD, 22); return;
      default: value = new HashSet<>();
    }
  }

  public PermissionRequestListener(Lock lock) {
    kind = 23;
    Intrinsics.checkNotNull(lock, "lock");
    value = lock;
  }

  public PermissionRequestListener(ContentInfo contentInfo) {
    kind = 20;
    // Calling getClass() throws a NullPointerException for a null argument before anything is
    // stored.
    contentInfo.getClass();
    value = contentInfo;
  }
}
