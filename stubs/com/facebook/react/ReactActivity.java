// Stand-in for React Native.
package com.facebook.react;

import android.app.Activity;

public abstract class ReactActivity extends Activity {

    /**
     * Abstract in this stub, whereas React Native's ReactActivity supplies a default that returns
     * null.
     */
    protected abstract String getMainComponentName();

    @Override
    protected void onResume() {
        super.onResume();
        ((ReactApplication) getApplication()).getReactNativeHost().getReactContext().onHostResume(this);
    }
}
