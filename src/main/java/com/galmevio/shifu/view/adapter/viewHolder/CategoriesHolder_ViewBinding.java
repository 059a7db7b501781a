/*
 * Binds a category row: a LinearLayout container, a RadioButton stored in mImgCategories, and an
 * AppCompatTextView for the name. Each lookup requires the view to exist with that type. unbind
 * nulls the three fields and throws IllegalStateException if it is called a second time.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class CategoriesHolder_ViewBinding implements Unbinder {
  private CategoriesHolder target;

  @UiThread
  public CategoriesHolder_ViewBinding(CategoriesHolder target, View source) {
    this.target = target;

    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.itemContainer, "field 'mItemContainer'", LinearLayout.class);
    target.mImgCategories = Utils.findRequiredViewAsType(source, R.id.imgCategories, "field 'mImgCategories'", RadioButton.class);
    target.mNameCategories = Utils.findRequiredViewAsType(source, R.id.nameCategories, "field 'mNameCategories'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CategoriesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes the check above reject a repeated unbind.
    this.target = null;

    target.mItemContainer = null;
    target.mImgCategories = null;
    target.mNameCategories = null;
  }
}
