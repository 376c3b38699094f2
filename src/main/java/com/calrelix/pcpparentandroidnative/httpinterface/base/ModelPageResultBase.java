/*
 * Holds one page of results along with the total and page counts the server reports.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.base;

import java.util.List;

/**
 * 用于解析分页的结果返回
 */
public class ModelPageResultBase<T>{
    public int totalCount;
    public int pageCount;
    public List<T> contentList;
}
