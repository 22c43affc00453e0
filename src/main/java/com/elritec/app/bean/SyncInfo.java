/*
 * Empty serializable type with no fields or methods.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class SyncInfo implements Serializable {
}
