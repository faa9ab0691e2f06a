/*
 * Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner library): one page of
 * the banner. createView builds the page's view, UpdateUI then binds the page's data to it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
