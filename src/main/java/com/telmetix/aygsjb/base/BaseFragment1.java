/*
 * A base for support-library fragments that builds the view in two steps. onCreateView gets the
 * layout from the subclass's initView, binds the annotated fields onto it with ButterKnife, and
 * creates mDialog. Then onViewCreated calls initData, so by that point the bound fields and the
 * dialog already exist.
 */
package com.telmetix.aygsjb.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetix.aygsjb.widget.LoadingDialog;

import butterknife.ButterKnife;

/**
 * 分页里各个列表页（support Fragment）的基类。子类在 initView 里填充布局，
 * 注解绑定之后在 initData 里设置控件、加载数据
 */
public abstract class BaseFragment1 extends Fragment {

    /**
     * This is recreated with an empty message each time onCreateView runs.
     */
    protected LoadingDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container);
        // Binding has to come after initView, because it looks the views up inside the layout that
        // initView returns.
        ButterKnife.bind(this, view);
        mDialog = new LoadingDialog(getActivity(), "");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs after super has finished, when the view is attached to this fragment and
        // the bindings are in place.
        initData();
    }

    /**
     * 填充并返回本页的布局
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * 数据初始化
     */
    protected abstract void initData();
}
