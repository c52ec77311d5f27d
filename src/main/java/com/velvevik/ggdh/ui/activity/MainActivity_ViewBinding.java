/*
 * Looks up MainActivity's pager, bottom bar and dial tab item under a root view and assigns them
 * to its fields. The one-argument constructor uses the decor view. The lookup fails if an id is
 * missing or has the wrong type. unbind clears those fields once and throws IllegalStateException
 * on a second call.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.widget.NoScrollViewPager;
import com.velvevik.ggdh.widget.bottombar.BottomBarItem;
import com.velvevik.ggdh.widget.bottombar.BottomBarLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'mBottomBarLayout'", BottomBarLayout.class);
    target.dialItem = Utils.findRequiredViewAsType(source, R.id.tab_dial, "field 'dialItem'", BottomBarItem.class);
  }

  @Override
  public void unbind() {
    // No listeners were set, so releasing only nulls fields.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mBottomBarLayout = null;
    target.dialItem = null;
  }
}
