/*
 * Lets one view drive several presenters: each added presenter is attached to the view given at
 * construction and kept in a list. Detaching this presenter detaches all of them.
 */
package com.elritec.app.presenter;

import com.elritec.app.base.BasePresenter;
import com.elritec.app.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class MultiPresenter<V extends BaseView> extends BasePresenter<V> {

    private List<BasePresenter> presenterList = new ArrayList<>();

    /**
     * Used only to attach added presenters; the constructor itself attaches nothing.
     */
    private V view;

    public MultiPresenter(V view) {
        this.view = view;
    }

    public final <P extends BasePresenter<V>> void addPresenter(P... presenters) {
        for (BasePresenter presenter : presenters ) {
            presenter.attachView(view);
            presenterList.add(presenter);

        }
    }


    @Override
    public void detachView() {
        // Runs the base detach first, then each child in insertion order; a presenter added twice
        // is detached twice.
        super.detachView();
        for (BasePresenter presenter : presenterList) {
            presenter.detachView();
        }
    }


}
