/*
 * Wraps an unpaged list result; isEmpty() is true only when result is null, so a list with no
 * items still counts as not empty.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.base;

import java.util.List;

/**
 * 处理没有page的请求返回
 */
public class HttpModelNoPageBase<T> {
    public boolean paging;
    public List<T> result;

    public boolean isEmpty(){
        if (result == null){
            return true;
        }else {
            return false;
        }
    }

}
