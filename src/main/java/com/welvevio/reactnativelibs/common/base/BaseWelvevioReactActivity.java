/*
 * Hosts a React Native screen by settling its launch bundle before the React delegate starts: a
 * subclass can supply it in initBundle, or else it comes from the intent extras. The bundle is
 * handed to the delegate, the activity is registered with AppManager, and resume and pause are
 * reported to the Umeng analytics agent. The component name comes from initComponentName when the
 * delegate is created, and the intent's componentName extra can replace it.
 */
package com.welvevio.reactnativelibs.common.base;

import android.os.Bundle;

import com.welvevio.libs.common.AppManager;
import com.welvevio.reactnativelibs.common.manager.WelvevioReactManager;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.umeng.analytics.MobclickAgent;

/**
 * default activity
 */
public class BaseWelvevioReactActivity extends ReactActivity {

    protected BaseReactActivityDelegate delegate;
    protected Bundle bundle;
    private String componentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initBundle();
        // Intent extras are read only when initBundle left bundle null, so a bundle set by a
        // subclass also means the componentName extra is never read.
        if (bundle == null) {
            getIntentExtras();
        }
        // setBundle runs before super.onCreate, so the delegate already holds the bundle when
        // ReactActivity hands creation over to it.
        if (delegate != null) {
            delegate.setBundle(bundle);
        }
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    /**
     * 子类可在此设置bundle，未设置时从intent中读取
     */
    protected void initBundle() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void getIntentExtras() {
        bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("componentName")) {
            componentName = bundle.getString("componentName");
        }
    }

    /**
     * Subclasses override this to fix the component name; the default returns the field, which is
     * only filled from intent extras later, in onCreate.
     */
    protected String initComponentName() {
        return componentName;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        componentName = initComponentName();
        delegate = new BaseReactActivityDelegate(this, WelvevioReactManager.getInstance().getComponentName());
        return delegate;
    }

    @Override
    protected String getMainComponentName() {
        return componentName;
    }
}
