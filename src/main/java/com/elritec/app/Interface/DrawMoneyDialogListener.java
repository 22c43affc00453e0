/*
 * Callback pair that a draw-money dialog's owner implements for submit and cancel.
 */
package com.elritec.app.Interface;

public interface DrawMoneyDialogListener {
    //  提交
    void onSubmitDrawMoney();
    //  取消
    void onCancelDrawMoney();
}
