/*
 * Base fragment for a screen driven by a presenter. onViewCreated builds the presenter, lets it
 * read the fragment arguments, binds it to this view, runs the subclass view setup, attaches the
 * presenter and applies the global app style; onDestroyView clears the cached host and detaches
 * the presenter. Activity results and permission results go to the presenter and then to every
 * added child fragment. Launches that expect a result are handed up to an added parent fragment,
 * so a request made deep in a nested stack is started by the outermost fragment and its result
 * flows back down.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.AppStyle;

public abstract class BaseFragment2<Presenter extends PresenterContract, Activity extends HostActivity> extends Fragment implements BaseView<Activity> {
    /**
     * Inflated layout root, set in onViewCreated; findViewById reads from it, so it is null until
     * then.
     */
    public ViewGroup rootView;
    /**
     * Cached host activity, filled in onAttach or lazily by ensureHost and reset to null in
     * onDestroyView.
     */
    public Activity host;
    /**
     * Created anew in each onViewCreated, so a recreated view gets a fresh presenter.
     */
    public Presenter presenter;

    public abstract void setupViews();

    @LayoutRes
    public abstract int getLayoutId();

    public abstract Presenter createPresenter();

    public <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @Override
    public ViewGroup getRootView() {
        return ensureHost() != null ? host.getRootView() : null;
    }

    @Override
    public boolean isHostDetached() {
        // True when there is no host, the fragment is not added, or detachView has cleared the
        // presenter's view; the cast assumes the presenter extends BasePresenter2.
        return ensureHost() == null || !isAdded() || ((BasePresenter2) presenter).view == null;
    }

    @Override
    public Activity getHost() {
        return ensureHost();
    }

    /**
     * Returns the cached host, or on a miss casts getActivity() and caches it; it still returns
     * null while the fragment has no activity.
     */
    public Activity ensureHost() {
        if (host == null) {
            host = (Activity) getActivity();
        }
        return host;
    }

    public void closeHost() {
        if (ensureHost() != null) {
            host.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }

        // Passes the result down to each added child fragment, because a child's launch is started
        // by its outermost added parent and the result arrives there.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a HostActivity is cached here; any other context leaves host for ensureHost to
        // resolve.
        if (context instanceof HostActivity) {
            host = (Activity) context;
        }
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        // Dropping the host before detaching means later ensureHost calls look up the activity
        // again.
        host = null;

        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (presenter != null) {
            presenter.onPermissionsResult(requestCode);
        }

        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the presenter's readiness to the host each time the fragment resumes;
        // PresenterContract defaults it to true.
        ensureHost().setReady(presenter.isReady());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (presenter != null) {
            BasePresenter2 basePresenter = (BasePresenter2) presenter;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        String simpleName = getClass().getSimpleName();
        this.presenter = createPresenter();

        // A false restoreState means the arguments lack what the presenter needs, so the host
        // activity is finished and no view setup runs.
        if (!presenter.restoreState(getArguments())) {
            ensureHost().finish();
            return;
        }

        if (savedInstanceState != null) {
            ((BasePresenter2) presenter).onRestoreState(savedInstanceState);
        }

        // rootView must be set before setupViews because findViewById reads it, and presenter.view
        // must be set before attachView because presenters such as the card scan one call their
        // view there.
        rootView = (ViewGroup) view;
        ((BasePresenter2) presenter).view = this;

        setupViews();

        // Runs after setupViews so the presenter can drive views that already exist.
        presenter.attachView();

        applyStyle(VelvetecSDK.getAppStyle());
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        launchActivityForResult(intent, requestCode);
    }

    @Override
    public final void launchActivityForResult(Intent intent, int requestCode) {
        // For a nested fragment the launch goes to the added parent; if that parent is also this
        // type it repeats the hop, so the outermost added fragment starts the activity.
        Fragment parent = getParentFragment();
        if (parent != null && parent.isAdded()) {
            parent.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void setLoading(boolean isLoad) {
    }

    @TargetApi(23)
    @Override
    public void requestPermissionsCompat(int requestCode, String... permissions) {
        // Below API 23 nothing is requested, so onRequestPermissionsResult never fires for this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    @TargetApi(23)
    @Override
    public boolean hasPermissions(String[] permissions) {
        // False when no host is attached.
        return ensureHost() != null && host.hasPermissions(permissions);
    }

    public void applyStyle(AppStyle appStyle) {
        if (appStyle == null) {
            return;
        }
        View view = findViewById(R.id.parent);
        // A background of -1 is skipped, so the layout's own background stays; only a view with id
        // parent is recoloured.
        if (view != null && appStyle.getBackground() != -1) {
            view.setBackgroundColor(appStyle.getBackground());
        }
    }
}
