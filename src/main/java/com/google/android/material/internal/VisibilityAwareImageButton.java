/*
 * An ImageButton that remembers the visibility last requested through setVisibility. Calls to
 * internalSetVisibility with fromUser false change what is shown but leave that record, and
 * getUserSetVisibility, unchanged.
 */
package com.google.android.material.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

@SuppressLint("AppCompatCustomView")
public class VisibilityAwareImageButton extends ImageButton{
	
  private int userSetVisibility;

  public VisibilityAwareImageButton(Context context){
    this(context, null);
  }

  public VisibilityAwareImageButton(Context context, AttributeSet attrs){
    this(context, attrs, 0);
  }

  public VisibilityAwareImageButton(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
    // Starts as the visibility the view has after construction, including any visibility attribute
    // from the layout.
    userSetVisibility = getVisibility();
  }

  // Only a visibility set by the user is remembered.
  public final void internalSetVisibility(int visibility, boolean fromUser) {
    super.setVisibility(visibility);
    if (fromUser) {
      userSetVisibility = visibility;
    }
  }

  public final int getUserSetVisibility() {
    return userSetVisibility;
  }

  @Override
  public void setVisibility(int visibility) {
    internalSetVisibility(visibility, true);
  }
}
