/*
 * Stand-in for the Titans common library's tab description: one page of a BaseTabActivity.
 */
package com.titans.android.common;

import android.os.Bundle;

public class TabInfo {
    final String title;
    final Class<?> fragmentClass;
    final String tag;
    final int icon;
    final Bundle args;

    public TabInfo(String title, Class<?> fragmentClass, String tag, int icon, Bundle args) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.tag = tag;
        this.icon = icon;
        this.args = args;
    }
}
