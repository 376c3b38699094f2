/*
 * Drives the search box on the fence-edit screen. Typed text requests Baidu suggestions for the
 * current city into AutoCompleteAdapter, and the IME search action or a picked suggestion runs a
 * POI search in that city. That search replaces the map overlays with a PoiOverlay. init must run
 * after the activity's views exist, and destroy releases both search objects. The city comes from
 * LocationObtainer through onCityObtainFinished; until it is known, suggestions are skipped and
 * searchAddress stores the keyword and requests the city, then retries once it arrives.
 */
package com.calrelix.pcp.parent.geofence.edit;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.calrelix.pcp.parent.geofence.R;
import com.calrelix.pcp.parent.map.LocationObtainer;
import com.calrelix.pcp.parent.map.PoiOverlay;

import java.util.ArrayList;
import java.util.List;

public class SearchBusiness
        implements TextWatcher, TextView.OnEditorActionListener,
        View.OnClickListener, OnGetSuggestionResultListener,
        OnGetPoiSearchResultListener, AdapterView.OnItemClickListener, LocationObtainer.AddressCallback {
    private ActivityEditFence mActivity;
    private AutoCompleteTextView etSearch;
    private View ivSearch;
    private View ivDelete;

    // 搜索相关
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private List<String> suggest;
    private AutoCompleteAdapter sugAdapter = null;
    /**
     * Stays null until onCityObtainFinished supplies a city; suggestion and POI searches both wait
     * for it.
     */
    private String mCity = null;
    /**
     * The last requested keyword, kept so the search can be retried after the city arrives.
     */
    private CharSequence mKeyWord;
    private BaiduMap mBaiduMap;

    public SearchBusiness(ActivityEditFence pActivity, BaiduMap pBaiduMap) {
        this.mActivity = pActivity;
        this.mBaiduMap = pBaiduMap;
    }

    void init() {
        // 搜索扩展
        etSearch = (AutoCompleteTextView) findViewById(R.id.etSearch);
        ivSearch = findViewById(R.id.iv_search);
        ivDelete = findViewById(R.id.iv_delete);
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnItemClickListener(this);
        ivDelete.setOnClickListener(this);


        // 搜索相关
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 建议提示
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        sugAdapter = new AutoCompleteAdapter(mActivity);
        etSearch.setDropDownVerticalOffset(10);
        etSearch.setAdapter(sugAdapter);
        // A threshold of 1 lets the drop-down appear after the first typed character.
        etSearch.setThreshold(1);

        // Takes the shared address-callback slot; the activity reclaims it whenever it needs a
        // reverse-geocode.
        LocationObtainer.getInstance(mActivity).setAddressCallback(this);
        LocationObtainer.getInstance(mActivity).obtainCity();
    }

    private View findViewById(int pId) {
        return mActivity.findViewById(pId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        /**
         * 使用建议搜索服务获取建议列表，结果在onSuggestionResult()中更新
         */
        if (cs.length() > 0 && mCity != null) {//当输入关键字变化时，动态更新建议列表
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(cs.toString())
                    .city(mCity)
            );
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear icon in place of the search icon whenever the box has text.
        ivDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        ivSearch.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the IME search action is consumed; other actions return false and fall through to
        // default handling.
        if (v == etSearch && actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchAddress(etSearch.getText());
            handled = true;
        }
        return handled;
    }

    private void searchAddress(CharSequence pText) {
        // Also covers a null keyword, as when the city arrives from init before any search and
        // nothing is pending.
        if(TextUtils.isEmpty(pText)) return;
         mKeyWord = pText;
        if (TextUtils.isEmpty(mCity)) {
            LocationObtainer.getInstance(mActivity).setAddressCallback(this);
            LocationObtainer.getInstance(mActivity).obtainCity();
        } else {
            // The loading indicator is hidden in onGetPoiResult or onGetPoiDetailResult.
            mActivity.showLoading();
            mPoiSearch.searchInCity((new PoiCitySearchOption())
                    .city(mCity)
                    .keyword(mKeyWord.toString())
            );
        }
    }


    @Override
    public void onClick(View v) {
        if (v == ivDelete) {
            // Clearing the text triggers afterTextChanged, which swaps the icons back.
            etSearch.setText(null);
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null response leaves the existing suggestions in place. Entries without a key are
        // skipped.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        suggest = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null)
                suggest.add(info.key);
        }
        sugAdapter.refresh(suggest);
    }

    void destroy() {
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        //获取POI检索结果
        mActivity.hideLoading();
        // A null result and a not-found result both show the no-result toast. A successful result
        // clears the map, including the fence circle, then adds the POI markers and zooms to fit
        // them.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showMsg(mActivity.getString(R.string.sorry_for_no_result));
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mBaiduMap.clear();
            PoiOverlay overlay = new PoiOverlay(mBaiduMap);
            // Marker taps are now handed to the overlay.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result);
            overlay.addToMap();
            overlay.zoomToSpan();
            return;
        }
        // An ambiguous keyword also ends with the generic no-result toast. Any other error code
        // shows nothing beyond hiding the loading indicator.
        if ( result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            String resultText = strInfo + "找到结果";
            showMsg(mActivity.getString(R.string.sorry_for_no_result));
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        //获取Place详情页检索结果
        mActivity.hideLoading();
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            showMsg(mActivity.getString(R.string.sorry_for_no_result));
        } else {
            showMsg(result.getName() + ": " + result.getAddress());
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    private void showMsg(String msg) {
        mActivity.showToastShort(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchAddress(sugAdapter.getItem(position));
    }

    @Override
    public void onCityObtainFinished(@Nullable String city, @Nullable String address) {
        if (city == null) {
            showMsg(mActivity.getString(R.string.current_city_unknown));
        } else {
            mCity = city;
            LocationObtainer.getInstance(mActivity).setAddressCallback(null);
            searchAddress(mKeyWord);
        }
    }
}
