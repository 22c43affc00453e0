/*
 * Callback that receives a DtbCreateInfo together with an integer action code.
 */
package com.elritec.app.Interface;

import com.elritec.app.bean.DtbCreateInfo;

public interface ICreateVideoAction {
    void oncreatevideoaction(DtbCreateInfo createInfo,int action);
}
