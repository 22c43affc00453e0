/*
 * Callback for a real-name form that submits six strings or asks for the front or back ID image to
 * be picked.
 */
package com.elritec.app.Interface;

public interface RealAuthDialogListener {

    //  提交
    void onSubmit(String realname, String idcard, String bankname,String bankcard,String idcardimg1,String idcardimg2);

    //  选择正面
    void onIdCardImg1Select();

    //  选择反面
    void onIdCardImg2Select();

}
