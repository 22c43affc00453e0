package com.elritec.app.bean;

import java.io.Serializable;

/**
 * 删除用户的账号
 */
public class DelUserAccountInfo implements Serializable {
}
