package com.google.android.material.internal;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * Keeps a TextPaint matched to a text appearance and caches the width of measured text until d
 * marks it stale.
 */
public class TextDrawableHelper {

  private b.a.a.a.l.f textAppearance;
  private final TextPaint textPaint = new TextPaint(1);
  private float textWidth;
  private final b.a.a.a.l.h fontCallback = new s(this);
  // true while textWidth has to be measured again
  boolean d = true;
  /**
   * Held weakly so the helper does not keep its callback alive. Every use checks get() for null
   * first.
   */
  WeakReference<a_2> e = new WeakReference<>(null);

  public interface a_2 {
    /** Called after a new text appearance has been applied. */
    void a();

    /** Handles changes to the state of the drawable. */
    boolean onStateChange(int[] state);

    /** Returns the drawable's state. */
    int[] getState();
  }

  public TextDrawableHelper(a_2 callback) {
    a(callback);
  }

  private float a(CharSequence text) {
    // A null text measures as width 0.
    return text == null ? 0 : textPaint.measureText(text, 0, text.length());
  }

  /**
   * While d is false the cached width is returned whatever string is passed. Only the first call
   * after d is set measures the given text.
   */
  public float getTextWidth(String text) {
    if (!d) {
      return textWidth;
    }
    textWidth = a((CharSequence) text);
    d = false;
    return textWidth;
  }

  public b.a.a.a.l.f getTextAppearance() {
    return textAppearance;
  }

  public void a(Context context) {
    textAppearance.b(context, textPaint, fontCallback);
  }

  public void setTextAppearance(b.a.a.a.l.f textAppearance, Context context) {
    // Passing the same instance again does nothing, and the callback is not notified.
    if (this.textAppearance != textAppearance) {
      this.textAppearance = textAppearance;
      if (textAppearance != null) {
        textAppearance.c(context, textPaint, fontCallback);
        a_2 callback = e.get();
        if (callback != null) {
          // The paint takes the callback's current drawable state between the two calls on the
          // appearance.
          textPaint.drawableState = callback.getState();
        }
        textAppearance.b(context, textPaint, fontCallback);
        d = true;
      }
      // This also runs when the new appearance is null. In that case d is left as it was.
      a_2 callback = e.get();
      if (callback != null) {
        callback.a();
        callback.onStateChange(callback.getState());
      }
    }
  }

  public void a(TextDrawableHelper.a_2 callback) {
    this.e = new WeakReference<>(callback);
  }

  public void a(boolean d) {
    this.d = d;
  }

  public TextPaint getTextPaint() {
    return textPaint;
  }
}
