/*
 * Default presenter: every lifecycle hook is a no-op, restoreState accepts any arguments, and
 * detachView clears the view reference that the fragment sets before attachView.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BasePresenter2<View extends BaseView> implements PresenterContract<View> {
    public View view;

    public void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void attachView() {
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Uses the host activity as Context, so it needs an attached view; after detachView the view
     * is null.
     */
    public Context getContext() {
        return view.getHost();
    }

    @Override
    public boolean restoreState(@Nullable Bundle params) {
        return true;
    }

    @Override
    public void onPermissionsResult(int requestCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
