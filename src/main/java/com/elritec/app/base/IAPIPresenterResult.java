/*
 * Callback through which an API call delivers its typed BaseObjectBean result.
 */
package com.elritec.app.base;

public interface IAPIPresenterResult<T> {
    void onapiresult(BaseObjectBean<T> objectBean);
}
