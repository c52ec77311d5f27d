/*
 * Shows a white-title-bar screen with a back icon and the input-centre title, and fills its
 * container with a new MealPageFragment.
 */
package com.velvevik.ggdh.ui.activity;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.fragment.MealPageFragment;

public class RechargeActivity extends BaseWhiteBarActivity {

  @Override
  public void initView() {
    super.initView();
    setTitleBarTitle(R.drawable.back, getString(R.string.accout_input), "");
    // replace removes any fragment already in the container, so running this again leaves one
    // MealPageFragment rather than stacking them.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, new MealPageFragment()).commit();
  }

  @Override
  public int initLayoutId() {
    return R.layout.activity_input_center;
  }
}
