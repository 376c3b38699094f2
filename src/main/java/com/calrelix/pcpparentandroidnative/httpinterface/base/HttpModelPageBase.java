/*
 * Wraps a paged result; isEmpty() is true when either the page object or its contentList is null,
 * not when the list has no items.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.base;

/**
 * 用于处理含有page的返回结果
 */
public class HttpModelPageBase<T> {
    public boolean paging;
    public ModelPageResultBase<T> result;

    public boolean isEmpty(){
        if (result == null || result.contentList == null){
            return true;
        }else {
            return false;
        }
    }
}
