/*
 * Plain data holder for one phone-book contact, filled field by field through setters. The five
 * list fields start out empty and are never replaced, so callers add entries through the getters.
 */
package com.calrelix.pcpparentandroidnative.timemanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通讯录中的一个联系人：列表选择时用姓名、号码、索引字母，详情页用其余各项。
 * 列表项的格式为 "值" + 分隔符 + "类型"（见 UtilContactQuery.fenggefu）。
 */
public class ModelContact {
    /**
     * Display name. Together with english_xing, UtilPinyin.search matches it against the search
     * key.
     */
    private String desplayName;
    private String phoneNum;
    /**
     * sortKey and lookUpKey have setters only and are read back only by toString.
     */
    private String sortKey;
    private String lookUpKey;
    /**
     * 姓名第一个字（转换前）
     */
    private char first_name;
    /**
     * 索引字母（拼音首字母，大写）
     */
    private String first_letter;
    /**
     * 英文名时拆出的姓
     */
    private String english_xing;
    /**
     * The flag only tells whether an English surname split applies; it does not check
     * english_xing.
     */
    private boolean english_name;
    /**
     * Selection state on the list screen; it starts false.
     */
    private boolean checked;
    private String company;
    private String nickname;
    private String memo;
    /**
     * The array is stored and returned as the same reference, so changing it outside also changes
     * this contact.
     */
    private byte[] photo;
    /**
     * Entries use the combined value-separator-type format described in the class comment.
     */
    private List<String> im_type = new ArrayList<>();
    private List<String> email_type = new ArrayList<>();
    private List<String> phone_type = new ArrayList<>();
    private List<String> address_type = new ArrayList<>();
    private List<String> websit_type = new ArrayList<>();

    public String getDesplayName() {
        return desplayName;
    }

    public void setDesplayName(String desplayName) {
        this.desplayName = desplayName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public char getFirst_name() {
        return first_name;
    }

    public void setFirst_name(char first_name) {
        this.first_name = first_name;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public String getEnglish_xing() {
        return english_xing;
    }

    public void setEnglish_xing(String english_xing) {
        this.english_xing = english_xing;
    }

    public boolean isEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(boolean english_name) {
        this.english_name = english_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    /**
     * All five list getters return the live list rather than a copy, so adding to a returned list
     * fills in this contact.
     */
    public List<String> getIm_type() {
        return im_type;
    }

    public List<String> getEmail_type() {
        return email_type;
    }

    public List<String> getPhone_type() {
        return phone_type;
    }

    public List<String> getAddress_type() {
        return address_type;
    }

    public List<String> getWebsit_type() {
        return websit_type;
    }

    @Override
    public String toString() {
        // first_name, english_name, checked and photo are left out of this text.
        return "ModelContact{desplayName=" + desplayName + ", phoneNum=" + phoneNum + ", sortKey=" + sortKey
                + ", lookUpKey=" + lookUpKey + ", first_letter=" + first_letter + ", english_xing=" + english_xing
                + ", company=" + company + ", nickname=" + nickname + ", memo=" + memo + ", phone_type=" + phone_type
                + ", address_type=" + address_type + ", websit_type=" + websit_type + ", im_type=" + im_type
                + ", email_type=" + email_type + "}";
    }
}
