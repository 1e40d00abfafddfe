// Stand-in for the banner library's page holder (com.bigkoo.convenientbanner.holder.Holder): the app's
// guide carousel implements it to make a page's view once and to fill it for each position.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
