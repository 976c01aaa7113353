package com.google.android.material.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton that remembers the last visibility set by the user, apart from visibility applied
 * with fromUser false.
 */
@SuppressLint("AppCompatCustomView")
public class w extends ImageButton{
	
  private int a_4;

  public w(Context context){
    this(context, null);
  }

  public w(Context context, AttributeSet attrs){
    this(context, attrs, 0);
  }

  public w(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
    // Starts from the visibility after construction, so getUserSetVisibility has a value before
    // any call.
    a_4 = getVisibility();
  }

  // Only a visibility set by the user is remembered.
  public final void a(int visibility, boolean fromUser) {
    super.setVisibility(visibility);
    if (fromUser) {
      a_4 = visibility;
    }
  }

  public final int getUserSetVisibility() {
    return a_4;
  }

  @Override
  public void setVisibility(int visibility) {
    // A plain setVisibility call always counts as user-set.
    a(visibility, true);
  }
}
