/*
 * Binds clicks on the shake image to ShakeFragment.onImageShakeClick through a debouncing
 * listener, and undoes that binding in unbind. The constructor throws if the layout has no view
 * with that id, naming the target method in the message. unbind may run only once and throws on a
 * second call.
 */
package com.zalviren.carbon.view.home.pages.shake;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class ShakeFragment_ViewBinding implements Unbinder {

    private ShakeFragment target;
    private View imageShakeView;

    @UiThread
    public ShakeFragment_ViewBinding(ShakeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.image_shake, "method 'onImageShakeClick'");
        imageShakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onImageShakeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        imageShakeView.setOnClickListener(null);
        imageShakeView = null;
    }
}
