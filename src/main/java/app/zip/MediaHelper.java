/*
 * Gathers platform calls behind several interfaces, and one int type decides what createDigest
 * returns. Most overrides either call Bitmap or MediaCodecList directly, return a fixed answer, or
 * do nothing. Two constructors fix the type themselves: 13 from Quirks and 1 from the camera
 * arguments. A static helper deletes text around the cursor, widening the range so any emoji spans
 * are removed whole. The card-view methods copy settings into the card's RoundRectDrawable and
 * then recompute its shadow padding.
 */
package app.zip;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.impl.Quirks;
import androidx.cardview.widget.CardView;

import app.work.RequestHeaders;

import bitmap.BitmapPool;

import bridge.PlatformBridge;

import camera.CameraManagerCompat;

import card.CardHelper;

import characteristics.CameraCharacteristicsCompat;

import codec.CodecProvider;

import config.ConfigFactory;
import config.ConfigProvider;

import deeplink.MultiCallback;

import digest.PassThroughDigest;

import drm.DecryptionKeys;

import emoji.EmojiSpan;

import hashing.MessageDigestWrapper;

import input.InputConnectionWrapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import resource.ResourceCallback;

import roundrect.RoundRectDrawable;
import roundrect.RoundRectHelper;

public class MediaHelper implements PlatformBridge, CodecProvider, BitmapPool, DecryptionKeys, ResourceCallback {
    /**
     * Set once by each constructor; in the shown code only createDigest reads it, where 8 is the
     * only value treated apart from the rest.
     */
    public final int type;

    /**
     * The caller picks the type; a ZipCryptoDecrypter in mode 0 passes 0, which makes createDigest
     * return the SHA-256 wrapper.
     */
    public MediaHelper(int type) {
        this.type = type;
    }

    /**
     * Fixes the type at 13, so createDigest falls to its SHA-256 branch.
     */
    public MediaHelper(Quirks quirks) {
        this.type = 13;
        quirks.a(UseTorchAsFlashQuirk.class);
    }

    public MediaHelper(CameraManagerCompat cameraControl, CameraCharacteristicsCompat characteristics, Quirks quirks, ConfigFactory configFactory, ConfigProvider configProvider) {
        // The camera constructor always gives type 1, whatever characteristics or quirks come in.
        this.type = 1;
        Integer hardwareLevel = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (hardwareLevel != null) {
            hardwareLevel.intValue();
        }
        new MediaHelper(quirks);
        RequestHeaders.checkCharacteristics(new MultiCallback(characteristics, 22));
    }

    /**
     * Deletes text around a collapsed cursor, but only when the range touches at least one
     * EmojiSpan. The range then grows to cover each such span whole. It returns false and leaves
     * the text alone for a null editable, a negative length, a missing or non-collapsed selection,
     * a broken surrogate pair, or no span in range.
     */
    public static boolean deleteSurroundingText(InputConnectionWrapper connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            // Selection.getSelectionStart and getSelectionEnd return -1 when the editable has no
            // selection, and the next check rejects that case.
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                // In code-point mode each surrogate pair counts as one unit, so the range may
                // cover more chars than beforeLength plus afterLength.
                if (inCodePoints) {
                    // Walk back over whole code points; -1 marks a broken surrogate pair.
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    findStart: {
                        // A cursor outside 0..length jumps straight to the -1 result below.
                        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                            invalidStart: while (true) {
                                boolean inPair = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    // Running past index 0 is fine between code points, and the
                                    // start is clamped to 0. Running past it halfway through a
                                    // pair means a lone low surrogate sits at the front, so the
                                    // walk fails.
                                    if (--selectionStart < 0) {
                                        if (inPair) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char ch = editable.charAt(selectionStart);
                                    if (inPair) {
                                        // A low surrogate must be preceded by a high one. For
                                        // example, with "a😀" and the cursor at 3, index 2 is low,
                                        // index 1 is high, and the start ends at 1 after one code
                                        // point.
                                        if (!Character.isHighSurrogate(ch)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(ch)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    // Meeting a high surrogate first while walking back means it
                                    // has no low surrogate after it, so the pair is broken.
                                    if (Character.isHighSurrogate(ch)) {
                                        break invalidStart;
                                    }
                                    inPair = true;
                                }
                            }
                        }
                        // Reached only through the broken-pair breaks or the failed guard; a
                        // finished walk leaves findStart earlier with a real index.
                        selectionStart = -1;
                    }
                    // Walk forward over whole code points; -1 marks a broken surrogate pair.
                    int remainingAfter = Math.max(afterLength, 0);
                    // end starts as the text length, to serve as the walk's bound, and is then
                    // replaced by the actual range end.
                    end = editable.length();
                    findEnd: {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd: while (true) {
                                boolean inPair = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break findEnd;
                                    }
                                    // Reaching the text end between code points leaves end at the
                                    // length, which clamps the range. Reaching it after a high
                                    // surrogate means the pair is cut off.
                                    if (selectionEnd >= end) {
                                        if (inPair) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char ch = editable.charAt(selectionEnd);
                                    if (inPair) {
                                        if (!Character.isLowSurrogate(ch)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(ch)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // A low surrogate met first while walking forward has no high
                                    // surrogate before it.
                                    if (Character.isLowSurrogate(ch)) {
                                        break invalidEnd;
                                    }
                                    // The high surrogate is stepped over now, and its partner is
                                    // checked on the next pass before the code point is counted.
                                    selectionEnd++;
                                    inPair = true;
                                }
                            }
                        }
                        end = -1;
                    }
                    // One broken surrogate pair on either side cancels the whole delete.
                    if (selectionStart == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // In char mode the two ends are just clamped to the text, with no surrogate
                    // checks. For example, cursor 5 and beforeLength 10 give a start of 0.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Each span found pulls the range outward to its own bounds. For example, range
                // 4..6 with a span at 3..5 becomes 3..6.
                androidx.emoji2.text.EmojiSpan[] spans = editable.getSpans(selectionStart, end, androidx.emoji2.text.EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (androidx.emoji2.text.EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    // Clamped again so that the widened range cannot reach past the text bounds.
                    int deleteStart = Math.max(selectionStart, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object createDigest() {
        // Type 8 gives a PassThroughDigest; every other type gets a new SHA-256 wrapper on each
        // call.
        switch (this.type) {
            case 8:
                return new PassThroughDigest();
            default:
                try {
                    return new MessageDigestWrapper(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // SHA-256 is an algorithm every Java platform must provide, so the checked
                    // exception is rethrown unchecked.
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public void onDigestUpdate(byte[] data, Object value, MessageDigest messageDigest) {}

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public boolean isSecurePlaybackSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // True only for that exact feature and MIME pair; the capabilities argument is ignored.
        // Calling equals on the literals keeps null inputs false.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public boolean supportsTunneling(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Tunneling is always reported as unsupported.
        return false;
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public void onLevelChanged(int level) {}

    @Override
    public void release() {}

    @Override
    public Bitmap createBitmapPool(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public int adjustSize(int offset, int size, byte[] data) {
        // Returns size unchanged; the offset and data are ignored.
        return size;
    }

    @Override
    public boolean isLowMemory() {
        return false;
    }

    public boolean isEmojiText(CharSequence charSequence) {
        // Checks the type of the sequence object itself, so it is true only when it is an
        // emoji.EmojiSpan, not when it merely carries such spans.
        return charSequence instanceof EmojiSpan;
    }

    public void setRadius(CardHelper cardHelper, float padding) {
        // The background must be a RoundRectDrawable and the view a CardView, or these casts throw
        // ClassCastException.
        RoundRectDrawable roundRectDrawable = (RoundRectDrawable) ((Drawable) cardHelper.background);
        CardView cardView = (CardView) cardHelper.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The bounds are recomputed and the drawable redrawn only when padding or either flag
        // changed, so repeat calls with the same values do no drawing work.
        if (padding != roundRectDrawable.padding || roundRectDrawable.useCompatPadding != useCompatPadding || roundRectDrawable.preventCornerOverlap != preventCornerOverlap) {
            roundRectDrawable.padding = padding;
            roundRectDrawable.useCompatPadding = useCompatPadding;
            roundRectDrawable.preventCornerOverlap = preventCornerOverlap;
            roundRectDrawable.updateBounds(null);
            roundRectDrawable.invalidateSelf();
        }
        // Shadow padding is refreshed on every call, even when the drawable was left unchanged.
        updatePadding(cardHelper);
    }

    public void updatePadding(CardHelper cardHelper) {
        CardView cardView = (CardView) cardHelper.cardView;
        CardView paddedCardView = (CardView) cardHelper.cardView;
        // Without compat padding the card gets no shadow padding at all.
        if (!cardView.getUseCompatPadding()) {
            cardHelper.setShadowPadding(0, 0, 0, 0);
            return;
        }
        Drawable drawable = (Drawable) cardHelper.background;
        float padding = ((RoundRectDrawable) drawable).padding;
        float radius = ((RoundRectDrawable) drawable).radius;
        // Rounding up keeps fractional padding from being cut short. For example, 3.2 becomes 4
        // pixels.
        int horizontal = (int) Math.ceil(RoundRectHelper.horizontalPadding(padding, radius, paddedCardView.getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(RoundRectHelper.verticalPadding(padding, radius, paddedCardView.getPreventCornerOverlap()));
        cardHelper.setShadowPadding(horizontal, vertical, horizontal, vertical);
    }
}
