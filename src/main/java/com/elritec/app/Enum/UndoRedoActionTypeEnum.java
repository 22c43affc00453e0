/*
 * Source-retained annotation whose string constants name the add and delete action types.
 */
package com.elritec.app.Enum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UndoRedoActionTypeEnum {
    String ADD = "add";
    String DELETE = "delete";
}
