/*
 * Plain data holder for one row of DOWNLOAD_INFO, filled by DownloadInfoDao through the full
 * constructor or the setters. The status is kept as an int so it fits an INTEGER column.
 * getEnumStatus and the enum overload of setStatus convert it.
 */
package com.calrelix.database.entity;

/**
 * Entity mapped to table "DOWNLOAD_INFO".
 * One skin download: where it comes from (url), where it was saved (downloadUrl) and how far it
 * got.
 */
public class DownloadInfo {

    /**
     * Null until the row is inserted; DownloadInfoDao then writes the new row id back here.
     */
    private Long id;
    private String name;
    private String url;
    private String downloadUrl;
    /** Ordinal of DownloadStatus. */
    private int status;
    private int currentSize;
    private int totalSize;

    // KEEP FIELDS - put your custom fields here
    public enum DownloadStatus {
        /**
         * The declaration order fixes the stored values: None 0, Loading 1, Completed 2, Failure
         * 3. Reordering or inserting constants changes the meaning of rows already saved.
         */
        None, Loading, Completed, Failure
    }
    // KEEP FIELDS END

    public DownloadInfo() {
    }

    /**
     * The argument order matches the table's columns; DownloadInfoDao.readEntity calls it with
     * cursor values in that order.
     */
    public DownloadInfo(Long id, String name, String url, String downloadUrl, int status, int currentSize,
                        int totalSize) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.downloadUrl = downloadUrl;
        this.status = status;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    // KEEP METHODS - put your custom methods here
    public DownloadStatus getEnumStatus() {
        // A stored 2 gives Completed. A value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return DownloadStatus.values()[status];
    }

    /**
     * A null argument selects this overload, and ordinal then throws NullPointerException.
     */
    public void setStatus(DownloadStatus pStatus) {
        this.status = pStatus.ordinal();
    }
    // KEEP METHODS END

}
