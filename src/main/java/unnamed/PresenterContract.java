/*
 * Lifecycle calls a fragment makes on its presenter: restore from arguments, attach, detach,
 * permission and activity results, plus readiness, which defaults to ready.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public interface PresenterContract<View extends BaseView> {
    void attachView();

    void detachView();

    boolean restoreState(@Nullable Bundle params);

    void onPermissionsResult(int requestCode);

    default boolean isReady() {
        return true;
    }

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
