/*
 * Binds FindPwdResultActivity's recy field to its list view, searching the decor view when built
 * from the activity alone, and clears the field in unbind.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class FindPwdResultActivity_ViewBinding implements Unbinder {
  private FindPwdResultActivity target;

  @UiThread
  public FindPwdResultActivity_ViewBinding(FindPwdResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdResultActivity_ViewBinding(FindPwdResultActivity target, View source) {
    this.target = target;

    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdResultActivity target = this.target;
    // A second unbind throws because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
  }
}
