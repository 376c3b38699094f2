/*
 * Converts contact names to pinyin and searches a contact list held in a static field. setData
 * must be called before search; until then the field holds an empty list, so every search finds
 * nothing.
 */
package com.calrelix.pcpparentandroidnative.timemanager.util;

import android.icu.text.Transliterator;
import android.os.Build;

import com.calrelix.pcpparentandroidnative.timemanager.model.ModelContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 联系人姓名转拼音，以及在已加载的联系人中搜索.
 */
public class UtilPinyin
{
    /**
     * Shared across all callers. setData replaces the reference without copying, so later changes
     * to the caller's list show up in searches.
     */
    private static List<ModelContact> mContacts = new ArrayList<>();

    /**
     * 含汉字的文字转为拼音（不带声调，如 "张三" 得 "zhang san"），其他文字原样返回，null 返回 null。
     * 汉字转换需要系统的 ICU 转写（Android 10 起）；更早的系统上原样返回。
     *
     * @param name 姓名
     * @return 拼音
     */
    public static String getComplex(String name)
    {
        // Text without a Han character skips the transliterator completely, so Latin names and
        // digits come back unchanged.
        if (name == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !hasHan(name))
        {
            return name;
        }
        return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name);
    }

    /**
     * 保存已加载的联系人，供 search 使用.
     */
    public static void setData(List<ModelContact> pContacts)
    {
        mContacts = pContacts;
    }

    /**
     * 按姓名、拼音或号码搜索（不分大小写，忽略空格）；空字符串返回全部联系人.
     */
    public static List<ModelContact> search(String pKey)
    {
        List<ModelContact> source = mContacts;
        // pKey must not be null. For an empty key the stored list itself is returned, not a copy.
        if (pKey.isEmpty())
        {
            return source;
        }
        String key = simplify(pKey);
        List<ModelContact> result = new ArrayList<>();
        for (ModelContact contact : source)
        {
            // An English surname, if set, is appended with no separator, so it can be found as
            // part of the name string.
            String name = contact.getDesplayName() + (contact.getEnglish_xing() == null ? "" : contact.getEnglish_xing());
            // There are three ways to match. For example, the key "Zhang S" becomes "zhangs",
            // which matches 张三 through its pinyin "zhang san" → "zhangsan". The phone number is
            // matched against the simplified key as raw text.
            if (simplify(name).contains(key) || simplify(getComplex(name)).contains(key)
                || (contact.getPhoneNum() != null && contact.getPhoneNum().contains(key)))
            {
                result.add(contact);
            }
        }
        return result;
    }

    private static String simplify(String pText)
    {
        // Locale.ROOT keeps lower-casing the same on every device locale.
        return pText.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    private static boolean hasHan(String pText)
    {
        for (int i = 0; i < pText.length(); i++)
        {
            if (Character.UnicodeScript.of(pText.codePointAt(i)) == Character.UnicodeScript.HAN)
            {
                return true;
            }
        }
        return false;
    }
}
