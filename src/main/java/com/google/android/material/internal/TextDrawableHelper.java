package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Keeps a TextPaint matched to a text appearance and caches the width of measured text until
 * textWidthDirty marks it stale.
 */
public class TextDrawableHelper {

  private TextAppearance textAppearance;
  private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  private float textWidth;
  private final TextAppearanceFontCallback fontCallback = new s(this);
  // true while textWidth has to be measured again
  boolean textWidthDirty = true;
  /**
   * Held weakly so the helper does not keep its callback alive. Every use checks get() for null
   * first.
   */
  WeakReference<TextDrawableDelegate> delegate = new WeakReference<>(null);

  public interface TextDrawableDelegate {
    /** Called after a new text appearance has been applied. */
    void onTextSizeChange();

    /** Handles changes to the state of the drawable. */
    boolean onStateChange(int[] state);

    /** Returns the drawable's state. */
    int[] getState();
  }

  public TextDrawableHelper(TextDrawableDelegate callback) {
    setDelegate(callback);
  }

  private float calculateTextWidth(CharSequence text) {
    // A null text measures as width 0.
    return text == null ? 0 : textPaint.measureText(text, 0, text.length());
  }

  /**
   * While textWidthDirty is false the cached width is returned whatever string is passed. Only the
   * first call after textWidthDirty is set measures the given text.
   */
  public float getTextWidth(String text) {
    if (!textWidthDirty) {
      return textWidth;
    }
    textWidth = calculateTextWidth(text);
    textWidthDirty = false;
    return textWidth;
  }

  public TextAppearance getTextAppearance() {
    return textAppearance;
  }

  public void updateTextPaintDrawState(Context context) {
    textAppearance.updateDrawState(context, textPaint, fontCallback);
  }

  public void setTextAppearance(TextAppearance textAppearance, Context context) {
    // Passing the same instance again does nothing, and the callback is not notified.
    if (this.textAppearance != textAppearance) {
      this.textAppearance = textAppearance;
      if (textAppearance != null) {
        textAppearance.updateMeasureState(context, textPaint, fontCallback);
        TextDrawableDelegate callback = delegate.get();
        if (callback != null) {
          // The paint takes the callback's current drawable state between the two calls on the
          // appearance.
          textPaint.drawableState = callback.getState();
        }
        textAppearance.updateDrawState(context, textPaint, fontCallback);
        textWidthDirty = true;
      }
      // This also runs when the new appearance is null. In that case textWidthDirty is left as it
      // was.
      TextDrawableDelegate callback = delegate.get();
      if (callback != null) {
        callback.onTextSizeChange();
        callback.onStateChange(callback.getState());
      }
    }
  }

  public void setDelegate(TextDrawableDelegate callback) {
    this.delegate = new WeakReference<>(callback);
  }

  public void setTextWidthDirty(boolean textWidthDirty) {
    this.textWidthDirty = textWidthDirty;
  }

  public TextPaint getTextPaint() {
    return textPaint;
  }
}
