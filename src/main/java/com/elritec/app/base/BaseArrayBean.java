package com.elritec.app.base;

import java.util.List;

/**
 * An API reply whose data is a list: {"code":0,"message":"...","data":[...]}.
 */
public class BaseArrayBean<T> extends BaseObjectBean<List<T>> {
}
