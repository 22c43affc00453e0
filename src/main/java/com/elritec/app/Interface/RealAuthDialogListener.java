package com.elritec.app.Interface;

/**
 * All six onSubmit arguments are Strings, so swapping their order still compiles and silently
 * misassigns fields.
 */
public interface RealAuthDialogListener {

    //  提交
    void onSubmit(String real_name, String real_id, String local_card_front,String local_card_can,String authphone,String authaddress);

    //  选择正面
    void onIdCardImg1Select();

    //  选择反面
    void onIdCardImg2Select();

}
