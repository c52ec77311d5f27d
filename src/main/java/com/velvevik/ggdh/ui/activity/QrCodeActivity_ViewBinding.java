/*
 * Connects a QrCodeActivity's name, wx, right-icon, code and head view fields to views found in a
 * layout, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view. Each lookup must find a view of the stated type, or ButterKnife throws. unbind
 * clears the fields and may run only once; a second call throws.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    this.target = target;

    // The tvName field is bound to the tv_nikename id, so a layout rename must change this id and
    // not the field name.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_nikename, "field 'tvName'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.right_imag, "field 'ivRight'", ImageView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.my_qr_code, "field 'ivCode'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ic_user_icon, "field 'ivHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvWx = null;
    target.ivRight = null;
    target.ivCode = null;
    target.ivHead = null;
  }
}
