/*
 * Binds only the edit text to SetInfoActivity.editInfo and clears it on unbind. When no root is
 * given, it looks in the window's decor view.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class SetInfoActivity_ViewBinding implements Unbinder {
  private SetInfoActivity target;

  public SetInfoActivity_ViewBinding(SetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetInfoActivity_ViewBinding(SetInfoActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks an EditText with this id.
    target.editInfo = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editInfo'", EditText.class);
  }

  @Override
  public void unbind() {
    SetInfoActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInfo = null;
  }
}
