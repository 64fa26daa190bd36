/*
 * The base for dialogs whose layout is found by name. onCreateView inflates the layout, then calls
 * readArguments, bindViews, bindListeners and applyLinks in that order. So the arguments and views
 * are ready by the time links are applied.
 */
package app.sdk.ui.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.SdkUtils;

/**
 * 弹窗基类：按名称加载布局
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(SdkUtils.getLayoutResId(getActivity(), getLayoutName()), container, false);
        readArguments();
        bindViews(v);
        bindListeners();
        applyLinks();
        return v;
    }

    public abstract void bindViews(View v);

    public abstract void bindListeners();

    public abstract void readArguments();

    public abstract void applyLinks();

    public abstract String getLayoutName();
}
