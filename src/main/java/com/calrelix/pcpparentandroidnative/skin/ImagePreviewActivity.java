/*
 * Shows one image, given as a URI string in the PARAM_URL extra, and closes on a tap on either
 * image view. bindData first looks for the image in the image pipeline's main disk cache. When a
 * cached file exists, it is shown in the zoomable view; otherwise the drawee view loads the URI
 * itself. Only one of the two views is visible at a time.
 */
package com.calrelix.pcpparentandroidnative.skin;

import android.net.Uri;
import android.view.View;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrelix.customview.ZoomImageView;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityBase;

import java.io.File;

public class ImagePreviewActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Intent extra key for the image URI string. bindData parses it directly, so the caller must
     * supply it.
     */
    public static final String PARAM_URL = "param_url";
    private ZoomImageView mZoomImageView;
    private SimpleDraweeView mSimpleDraweeView;

    @Override
    protected boolean isStatusTransparent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        mZoomImageView = (ZoomImageView) findViewById(R.id.zoomImageView);
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.draweeView);
    }

    @Override
    public void initListeners() {
        mZoomImageView.setOnClickListener(this);
        mSimpleDraweeView.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        String path = getIntent().getStringExtra(PARAM_URL);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path)).build();
        // Builds the same encoded-image key the pipeline uses for this request, so the lookup
        // finds a file written by an earlier load of that URI.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (resource != null) {
            // The cast assumes the main file cache returns file-backed resources.
            FileBinaryResource fileResource = (FileBinaryResource) resource;
            File file = fileResource.getFile();
            if (file != null) {
                mZoomImageView.setVisibility(View.VISIBLE);
                mSimpleDraweeView.setVisibility(View.GONE);
                // Showing the cached file by its absolute path avoids a second fetch and lets the
                // user zoom.
                mZoomImageView.setImageURI(Uri.parse(file.getAbsolutePath()));
                return;
            }
        }
        mZoomImageView.setVisibility(View.GONE);
        mSimpleDraweeView.setVisibility(View.VISIBLE);
        mSimpleDraweeView.setImageURI(Uri.parse(path));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
