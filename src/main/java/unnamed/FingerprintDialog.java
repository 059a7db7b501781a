/*
 * Info dialog wrapping a fingerprint widget, with fixed fingerprint title, description and button
 * text; setFingerprintState passes a state through to the widget.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.ui.widget.FingerprintWidget;

public class FingerprintDialog extends BaseInfoDialog {
    public FingerprintWidget fingerprintWidget;

    public FingerprintDialog(@NonNull Context context) {
        super(context);
        this.fingerprintWidget = findViewById(R.id.fpw);
        setTitle(R.string.dialog_info_fp_title);
        setDescription(R.string.dialog_info_fp_description);
        confirmButton.setText(R.string.dialog_info_fp_btn);
    }

    public void setFingerprintState(int state) {
        fingerprintWidget.setState(state);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so every showing starts the widget at state 0 whatever state it
        // was left in.
        fingerprintWidget.setState(0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_fingerprint_dialog;
    }
}
