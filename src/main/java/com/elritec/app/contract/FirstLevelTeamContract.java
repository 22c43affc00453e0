package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.user.FirstLevelTeamInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A page of the user's team; the method name in the token picks the first or second level.
 */
public interface FirstLevelTeamContract {

    interface Model {
        Flowable<BaseObjectBean<FirstLevelTeamInfo>> getfirstlevelteam(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessFirstLevelTeam(BaseObjectBean<FirstLevelTeamInfo> result);
    }

    interface Presenter {
        void getfirstlevelteam(Context context, String token, RequestBody body);
    }
}
