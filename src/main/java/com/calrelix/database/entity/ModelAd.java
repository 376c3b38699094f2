/*
 * Plain data holder for one advert, built both by Gson from server JSON and by ModelAdDao from a
 * MODEL_AD row. A parsed advert can therefore be stored as it is.
 */
package com.calrelix.database.entity;

import com.google.gson.annotations.Expose;

/**
 * Entity mapped to table "MODEL_AD".
 * An advert from the server; the fields marked @Expose are read from its JSON. The id is the
 * local row key only.
 */
public class ModelAd {

    /**
     * Null until the row is inserted; ModelAdDao then writes the new row id back here.
     */
    private Long id;
    @Expose
    private String subject;
    @Expose
    private String picUrl;
    @Expose
    private String detailLink;
    /** "s": splash screen, "p": dialog on the home screen. */
    @Expose
    private String position;
    /** 1: in use. */
    @Expose
    private int status;
    /** 1: the splash countdown may be skipped. */
    @Expose
    private int canSkip;
    /**
     * Like status and canSkip, the times are primitives. A JSON object without the key leaves 0,
     * and their columns are NOT NULL. Nothing here converts or checks the two times; they are
     * stored as given.
     */
    @Expose
    private long beginTime;
    @Expose
    private long endTime;

    /**
     * Gson can use this no-argument constructor and then set the fields one by one.
     */
    public ModelAd() {
    }

    /**
     * The argument order matches the MODEL_AD columns; ModelAdDao.readEntity calls it with cursor
     * values in that order.
     */
    public ModelAd(Long id, String subject, String picUrl, String detailLink, String position, int status,
                   int canSkip, long beginTime, long endTime) {
        this.id = id;
        this.subject = subject;
        this.picUrl = picUrl;
        this.detailLink = detailLink;
        this.position = position;
        this.status = status;
        this.canSkip = canSkip;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanSkip() {
        return canSkip;
    }

    public void setCanSkip(int canSkip) {
        this.canSkip = canSkip;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
