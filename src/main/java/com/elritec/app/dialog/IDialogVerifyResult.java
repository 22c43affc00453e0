/*
 * Callback through which the confirm dialog reports its answer: true when the user confirms, false
 * when the user cancels.
 */
package com.elritec.app.dialog;

public interface IDialogVerifyResult {
    void onVerifyResult(boolean result);
}
