package com.elritec.app.Enum;

/**
 * Which kind of item a drag carries. The declaration order fixes each constant's ordinal() value.
 */
public enum DropTypeEnum {
    //  Book - 拖动书本；  Class - 拖动班级
    Book,
    Class,
}
