/*
 * Shows a rate prompt at most once. showIfNeeded checks a stored rated flag and RateEligibility,
 * then builds and shows the dialog. It then posts RateSaveRunnable to set the flag, which stops
 * later prompts once that write has run. The dialog's buttons go to RateClickListener, which reads
 * the dialog field and calls sendFeedback. The prefs field is shared with RateSaveRunnable.
 */
package app.plugin.ratedialog;

import app.base.util.RateEligibility;
import app.common.util.SharedPrefs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.App;

public class RateDialog {
    Dialog dialog;
    SharedPreferences prefs;

    public RateDialog(Context context) {
        prefs = SharedPrefs.getPreferences(context);
    }

    private void saveRateLater() {
        // The write is handed to App.postTask, so the flag is set only when that task runs. Until
        // then shouldShowRate can still return true.
        App.postTask(new RateSaveRunnable(this));
    }

    private Dialog createDialog(Context context) {
        dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide_install, null);
        dialog.setContentView(view);

        final View click = view.findViewById(R.id.btn_ok);
        TextView title = view.findViewById(R.id.rate_title);
        TextView ok = view.findViewById(R.id.btn_ok_text);
        TextView not = view.findViewById(R.id.btn_not);
        final View delete = view.findViewById(R.id.ic_delete);

        title.setText(R.string.rate_title_1);
        ok.setText(R.string.rate_ok_1);
        not.setText(R.string.rate_not_1);

        // One listener instance serves all three views and tells them apart by id, so these views
        // must keep the ids RateClickListener switches on.
        final View.OnClickListener listener = createClickListener();
        click.setOnClickListener(listener);
        not.setOnClickListener(listener);
        delete.setOnClickListener(listener);

        return dialog;
    }

    final void sendFeedback() {
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK. If no
        // activity handles the mailto intent, startActivity throws and the toast is shown instead.
        try {
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            App.getAppContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(App.getAppContext(), "There is no email client in your app!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public boolean showIfNeeded(Context context, DialogInterface.OnDismissListener dismissListener) {
        if (shouldShowRate()) {
            showDialog(context, dismissListener);
            // the dialog is shown only once
            saveRateLater();
            return true;
        }
        return false;
    }

    /**
     * Uses the prefs captured in the constructor. The result is true only when the flag is unset
     * or false and RateEligibility also agrees.
     */
    public boolean shouldShowRate() {
        final boolean isRated = prefs.getBoolean("com.kikatech.theme.shared.preference.key.RATE", false);
        return !isRated && RateEligibility.isEligible(App.getAppContext());
    }

    /**
     * Same check as shouldShowRate, but needs no instance because it loads preferences from the
     * given context. Eligibility is still checked against the application context.
     */
    public static boolean shouldShowRateFor(Context context) {
        final SharedPreferences prefs = SharedPrefs.getPreferences(context);
        final boolean isRated = prefs.getBoolean("com.kikatech.theme.shared.preference.key.RATE", false);
        return !isRated && RateEligibility.isEligible(App.getAppContext());
    }

    private void showDialog(Context context, DialogInterface.OnDismissListener dismissListener) {
        // Any earlier dialog is dismissed before the field is replaced, so only the newest one
        // stays on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = createDialog(context);
        // A touch outside no longer closes the dialog, but a cancel still reaches
        // RateCancelListener.
        dialog.setCanceledOnTouchOutside(false);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.setOnCancelListener(new RateCancelListener(this));
        dialog.show();
    }

    private View.OnClickListener createClickListener() {
        return new RateClickListener(this);
    }
}
