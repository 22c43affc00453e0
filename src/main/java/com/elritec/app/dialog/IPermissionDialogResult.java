/*
 * Callback through which the permission dialog reports the outcome of its whole permission chain:
 * true when granted, false when refused.
 */
package com.elritec.app.dialog;

public interface IPermissionDialogResult {
    void onpermissiondialogresult(boolean granted);
}
