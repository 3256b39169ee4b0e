/*
 * Shows one fragment at a time in the container layoutId by hiding and showing fragments rather
 * than replacing them, so each fragment keeps its view and state. The constructor adds the first
 * fragment at once. changeFragment hides every added fragment and then adds or shows the requested
 * one, all in a single transaction.
 */
package com.library.open.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 首页Fragment管理适配器
 */
public class MainFragmentAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int layoutId;

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragments, int layoutId) {
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.layoutId = layoutId;

        //默认第一页
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The list must not be empty. The simple class name becomes the tag, so two fragments of
        // the same class would share a tag.
        fragmentTransaction.add(this.layoutId, fragments.get(0), fragments.get(0).getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * 根据下标查找Fragment对象并显示
     *
     * @param position 下标
     */
    public void changeFragment(int position) {
        // Runs adds committed earlier but not yet executed, so isAdded below sees them.
        fragmentManager.executePendingTransactions();
        //创建事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //获取所有已添加的fragment，并判断是否已添加
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // The target is hidden here as well, but show later in the same transaction leaves it
            // visible.
            if (fragment.isAdded()) {
                //隐藏Fragment
                fragmentTransaction.hide(fragment);
            }
        }

        //查找指定下标的Fragment
        Fragment fragment = fragments.get(position);
        // A fragment is added only the first time it is selected; after that it is only shown.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(layoutId,
                    fragment, fragment.getClass().getSimpleName());
        } else {
            fragmentTransaction.show(fragment);
        }
        //提交事务
        fragmentTransaction.commit();
    }
}
