/*
 * Configures process-wide behaviour before and at startup. The static block installs default
 * header and footer factories that every SmartRefreshLayout uses when it has none of its own.
 * onCreate initializes DBHelper, LocatHelper and ToastUtils, then registers callbacks that count
 * started activities to detect moves to the foreground and background. attachBaseContext,
 * getResources and onConfigurationChanged each force or restore a font scale of 1, so the system
 * font-size setting does not resize text.
 */
package com.velvevik;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.hjq.toast.ToastUtils;
import com.just.agentweb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velvevik.ggdh.db.DBHelper;
import com.velvevik.ggdh.utils.DynamicTimeFormat;
import com.velvevik.ggdh.utils.LocatHelper;
import com.velvevik.ggdh.utils.LogUtil;

public class MyApplication extends Application {
    private static final String TAG="MyApplication";
    private int activityNumber=0;
    static {
        // Runs in the static initializer, so it is set before any activity inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The first id is the header's primary (background) colour and the second is its
                // accent colour; this applies to every header the factory creates.
                layout.setPrimaryColorsId(com.just.agentweb.R.color.white, com.velvevik.ggdh.R.color.black1);//全局设置主题颜色
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }
    @Override
    public void onCreate() {
        // Application.onCreate runs before any activity is created, so activities can rely on
        // these helpers already being initialized.
        super.onCreate();
        //初始化数据库
        DBHelper.init(this);
        //号码归属地
        LocatHelper.getInstance(this).init();

        //toast
        ToastUtils.init(this);

        this.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public Resources getResources() {
        // When the font scale is not 1, for example 1.3, setToDefaults builds a configuration
        // whose font scale is 1.0. Other fields such as locale are reset too. From API 17 a new
        // configuration context is created on every such call. Below API 17 the existing Resources
        // object is updated in place.
        Resources res = super.getResources();
        if (res != null) {
            if (res.getConfiguration().fontScale != 1) {
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    res = createConfigurationContext(newConfig).getResources();
                } else {
                    res.updateConfiguration(newConfig, res.getDisplayMetrics());
                }
            }
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Only the in-place update on pre-17 devices has a lasting effect here, because the
            // returned Resources is not kept.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The test is strictly greater than N, so API 24 itself takes the else branch and depends
        // only on the getResources override. On API 25 and above the base configuration is changed
        // to scale 1 before it is attached.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Configuration config = base.getResources().getConfiguration();//获得设置对象
            config.fontScale=1;//1 标准大小
            super.attachBaseContext(base.createConfigurationContext(config));
        } else {
            super.attachBaseContext(base);
        }
    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A move from 0 to 1 started activity is logged as a return to the foreground. This
            // also fires when an activity restarts after rotation.
            if (activityNumber == 0) {
                LogUtil.e(TAG,"app回到前台");
            }
            activityNumber++;
            LogUtil.e(TAG,"activityNumber = "+activityNumber);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityNumber--;
            LogUtil.e(TAG,"activityNumber = "+activityNumber);
            // The count reaches 0 only when no started activity remains, for example when Home is
            // pressed. Moving from A to B first starts B (2), then stops A (1), so no toast
            // appears. The isChangingConfigurations check skips the toast when a rotation briefly
            // drops the count to 0.
            if(activityNumber==0 && !activity.isChangingConfigurations()){
                Toast.makeText(MyApplication.this.getApplicationContext(), "温馨提示：呱呱电话切换到后台运行！", Toast.LENGTH_SHORT).show();
                LogUtil.e(TAG,"app回到后台");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
