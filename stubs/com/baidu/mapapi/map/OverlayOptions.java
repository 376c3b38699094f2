package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu Map SDK's OverlayOptions (the SDK can't be had here): the description from
 * which BaiduMap.addOverlay makes an Overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay getOverlay();
}
