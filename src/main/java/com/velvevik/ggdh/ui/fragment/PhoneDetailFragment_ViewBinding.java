/*
 * ButterKnife binding of PhoneDetailFragment: binds its list view.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class PhoneDetailFragment_ViewBinding implements Unbinder {
  private PhoneDetailFragment target;

  public PhoneDetailFragment_ViewBinding(PhoneDetailFragment target, View source) {
    this.target = target;
    // Fails with an exception naming field 'listview' when the source view lacks R.id.listview or
    // that view is not a ListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    PhoneDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw the already-cleared error above.
    this.target = null;
    // Drops the fragment's reference to the bound view.
    target.listview = null;
  }
}
