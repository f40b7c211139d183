/*
 * Click handler for the install button that PushInstallPresenter sets up. It launches the
 * presenter's push message through the presenter's context with a fixed source tag, then calls the
 * presenter's dismiss.
 */
package app.plugin.push;

import android.view.View;

import com.smartcross.app.SmartCrossLauncher;

class PushInstallClickListener implements View.OnClickListener {
    final PushInstallPresenter owner;

    PushInstallClickListener(PushInstallPresenter pushInstallPresenter) {
        owner = pushInstallPresenter;
    }

    @Override
    public void onClick(View view) {
        SmartCrossLauncher.launch(owner.context, owner.pushMsg, "keyboard_not_install_push");
        owner.dismiss();
    }
}
