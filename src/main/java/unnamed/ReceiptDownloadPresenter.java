/*
 * Downloads the receipt of a restored payment transaction as a PDF through the system
 * DownloadManager, and also validates email addresses. downloadReceipt first makes sure the
 * storage write permission is granted; if it is not, it requests the permission and resumes from
 * onPermissionsResult. It refuses to start while downloadId marks a download in progress, and
 * registers a completion receiver that resets that marker, which detachView unregisters.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velvetec.ecomsdk.R;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Pattern;

public class ReceiptDownloadPresenter extends BasePresenter2<ReceiptView> implements ReceiptPresenterContract {

    public final ReceiptService view2;
    public final DownloadManager downloadManager;
    /**
     * -1 means no download is running; any other value is the id returned by enqueue.
     */
    public long downloadId = -1;
    public BasePaymentTransaction transaction;

    public final BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any completion broadcast clears the marker, without checking which download
            // finished.
            downloadId = -1;
        }
    };

    public ReceiptDownloadPresenter(ReceiptService view2, DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
        this.view2 = view2;
    }

    @Override
    public void onPermissionsResult(int requestCode) {
        // 111 is the request code of the storage permission request
        if (requestCode == 111) {
            if (view.hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                // The marker is cleared so the retried download is not blocked by the in-progress
                // check.
                downloadId = -1;
                downloadReceipt();
            }
        }
    }

    @Override
    public void detachView() {
        // The view is null when restoreState failed and no download could start.
        if (view != null) {
            try {
                getContext().unregisterReceiver(downloadCompleteReceiver);
            } catch (IllegalArgumentException ignored) {
                // Not registered: no download was started.
            }
        }
        super.detachView();
        (view2).clear();
    }

    public void downloadReceipt() {
        if (!view.hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            view.requestPermissions(111, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            return;
        }

        // A second request while one is pending only shows a loading toast.
        if (downloadId != -1) {
            Toast.makeText(getContext(), getContext().getString(R.string.loading), Toast.LENGTH_SHORT).show();
            return;
        }

        final String url = transaction.bill.getReceiptUrl();
        // Each run of whitespace in the payee name becomes a single underscore and the current
        // date is appended; for example, "Corner Shop" gives Corner_Shop_, then the formatted
        // date, then .pdf.
        String filename = transaction.bill.getPayeeName().replaceAll("\\s+", "_") +
                "_" + DateFormats.fileDate.format(Calendar.getInstance().getTime());
        final String extension = ".pdf";
        final String mimeType;
        // The extension is a non-empty constant, so this branch is taken: the name gets .pdf, and
        // the MIME type is looked up for pdf without its dot.
        if (!ServiceProvider.isEmpty(extension)) {
            filename += extension;
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
        } else {
            mimeType = "*/*";
        }

        // The file goes to a receipt folder under the public Documents directory.
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "receipt");
        File file = new File(path, filename);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(filename);
        request.setMimeType(mimeType);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));

        // The receiver is registered on every start, before enqueue.
        getContext().registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
    }

    @Override
    public boolean restoreState(@Nullable Bundle state) {
        if (state != null) {
            transaction = (BasePaymentTransaction) state.getSerializable("TRANSACTION");
        }
        return transaction != null;
    }

    public boolean isValidEmail(CharSequence email) {
        return !ServiceProvider.isEmpty(email)
                && Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
                .matcher(email).matches();
    }
}
