/*
 * Callback pair that a notice dialog's owner implements for submit and cancel.
 */
package com.elritec.app.Interface;

public interface NoticeDialogListener {
    //  提交
    void onSubmit();
    //  取消
    void onCancel();
}
