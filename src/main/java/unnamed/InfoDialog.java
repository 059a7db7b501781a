/*
 * Concrete info dialog that only supplies its layout; callers set the title and description
 * through the base class setters.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvetec.ecomsdk.R;

public class InfoDialog extends BaseInfoDialog {

    public InfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_info_dialog;
    }
}
