/*
 * Wires ContactPageFragment's fields to views found under source, routes clicks on three views to
 * its click method, and undoes all of it in unbind. Each lookup throws if the id is absent or the
 * view has the wrong type, and the quoted text names the field or method in that error. The three
 * clickable views are kept in fields so unbind can detach their listeners. Run the constructor
 * first; unbind may then run once.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.widget.AlphaView;

public class ContactPageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means this binding has already
   * been released.
   */
  private ContactPageFragment target;

  /**
   * Held only so unbind can remove the listener from the delete-search button.
   */
  private View view7f08005a;

  private View view7f080041;

  private View view7f080040;

  public ContactPageFragment_ViewBinding(final ContactPageFragment target, View source) {
    this.target = target;

    View view;
    target.lvContacts = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lvContacts'", ListView.class);
    target.alphaView = Utils.findRequiredViewAsType(source, R.id.alpha, "field 'alphaView'", AlphaView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvLetter'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // One lookup feeds both the field and the listener, hence findRequiredView followed by
    // castView instead of findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.bt_search_del, "field 'vDelSearch' and method 'click'");
    target.vDelSearch = Utils.castView(view, R.id.bt_search_del, "field 'vDelSearch'", ImageView.class);
    view7f08005a = view;
    // The debouncing listener ignores a click that arrives right after another, so a fast double
    // tap reaches target.click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_add_contact = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_add_contact'", LinearLayout.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.bt_one_key, "field 'open'", TextView.class);
    target.ll_no_permission = Utils.findRequiredViewAsType(source, R.id.ll_no_permission, "field 'll_no_permission'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // add_new_contact and add_contact are click sources only; no field of target points at them.
    view = Utils.findRequiredView(source, R.id.add_new_contact, "method 'click'");
    view7f080041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_contact, "method 'click'");
    view7f080040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactPageFragment target = this.target;
    // A second unbind throws here instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object itself stays
    // alive.
    target.lvContacts = null;
    target.alphaView = null;
    target.tvLetter = null;
    target.etSearch = null;
    target.vDelSearch = null;
    target.ll_add_contact = null;
    target.open = null;
    target.ll_no_permission = null;
    target.tvTitle = null;

    // Each anonymous listener captures target, so it is detached as well, not just forgotten.
    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
    view7f080041.setOnClickListener(null);
    view7f080041 = null;
    view7f080040.setOnClickListener(null);
    view7f080040 = null;
  }
}
