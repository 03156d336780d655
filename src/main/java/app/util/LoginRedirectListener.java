/*
 * Dialog button listener that leaves the PIN recovery screen and opens LoginInUser with the "home"
 * redirect code.
 */
package app.util;

import android.content.DialogInterface;

import com.meldevo.okoa.cash.app.ForgotPinCode;
import com.meldevo.okoa.cash.app.LoginInUser;

public class LoginRedirectListener implements DialogInterface.OnClickListener {
    public final ForgotPinCode forgotPinCode;

    public LoginRedirectListener(ForgotPinCode forgotPinCode) {
        this.forgotPinCode = forgotPinCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish() only schedules the activity to close, so the redirect on the next line still
        // runs.
        forgotPinCode.finish();
        forgotPinCode.openWithRedirect(LoginInUser.class, "home");
    }
}
