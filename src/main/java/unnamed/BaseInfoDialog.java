/*
 * Base for one-button info dialogs. The constructor inflates the subclass layout, finds the
 * confirm, title and description views and makes the button dismiss the dialog; when a global
 * dialog style exists, it applies the title, description and button styles from it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.data.style.DialogStyle;

public abstract class BaseInfoDialog extends Dialog implements View.OnClickListener {
    public TextView confirmButton;
    public TextView titleView;
    public TextView descriptionView;

    @LayoutRes
    public abstract int getLayoutRes();

    public BaseInfoDialog(@NonNull Context context) {
        super(context);
        // getLayoutRes is called from this constructor before any subclass constructor body runs,
        // so it must not depend on subclass fields; the layout must hold all three ids, or
        // setOnClickListener below fails on null.
        setContentView(getLayoutRes());

        confirmButton = findViewById(R.id.btn_dialog);
        titleView = findViewById(R.id.tv_dialog_title);
        descriptionView = findViewById(R.id.tv_dialog_description);

        confirmButton.setOnClickListener(this);

        AppStyle appStyle = VelvetecSDK.getAppStyle();
        if (appStyle != null) {
            DialogStyle dialogStyle = appStyle.getDialogStyle();
            if (dialogStyle != null) {
                Utils.applyStyle(titleView, dialogStyle.getTitle());
                Utils.applyStyle(descriptionView, dialogStyle.getDescription());
                Utils.applyStyle(confirmButton, dialogStyle.getButton());
            }
        }
    }

    @Override
    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setDescription(@StringRes int description) {
        descriptionView.setText(description);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
