/*
 * Holds one in-memory copy of the current child's time policy. requestPolicy fetches it and splits
 * it into schedule, contact and allowed-app lists, the UI edits those lists by index, and
 * uploadPolicy writes them back into the fetched model and sends it as JSON. Results of both
 * network calls are posted as EventRefreshTimeUI on the default EventBus instead of being
 * returned. uploadPolicy needs a successful requestPolicy first, since it writes into the stored
 * response.
 */
package com.calrelix.pcpparentandroidnative.timemanager.business;

import android.widget.Toast;

import com.google.gson.Gson;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.http.HttpTimeManager;
import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.ConstantTimemanager;
import com.calrelix.pcpparentandroidnative.timemanager.EventRefreshTimeUI;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pekallandroidutility.Application.UtilApplication;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BusinessTimeManagePolicy {
	/**
	 * Created on the first getInstance call and kept in this static field from then on.
	 */
	private static BusinessTimeManagePolicy mBusinessTimeManager = null;
	/**
	 * Full response from the last fetch; uploadPolicy writes the edited lists into its first
	 * element and sends the whole list back.
	 */
	private List<ModelTimeManager> mOldPolocy;
	/**
	 * Starts empty so getTimeList returns a list before any fetch; the other lists stay null until
	 * requestPolicy succeeds.
	 */
	private List<ModelTimeManager.JcontentBean.SchedulesBean> mEditTimeList = new ArrayList<>(); //time schedule list
	private List<ModelTimeManager.JcontentBean.ContactsBean> mEditContactList; //contact list
	private List<ModelTimeManager.JcontentBean.AppsBean> mAllowAppList; //allowed apps list
	/**
	 * Apps from the fetched allow list whose isDelete is set, kept out of editing.
	 */
	private List<ModelTimeManager.JcontentBean.AppsBean> mDeleteAppsList; //deleted apps lists
	private List<ModelTimeManager.JcontentBean.AppsBean> mAllAppsList; //all apps list
	private boolean mIsAlreadyGetPolicy;
	private long mModifyPolicyTime; //record modify policy time
	private long mGetPolicyTime; //record get policy time

	public static BusinessTimeManagePolicy getInstance() {
        if (mBusinessTimeManager == null) {
            mBusinessTimeManager = new BusinessTimeManagePolicy();
        }
        return mBusinessTimeManager;
    }

    /**
     * With no child selected, a short toast is shown and no request is made; otherwise the result
     * arrives later as an event.
     */
    public void requestPolicy() {
		if (ParentInfoManager.getInstance().getCurrentChild() == null) {
			Toast.makeText(UtilApplication.getUtilApplication(), UtilApplication.getUtilApplication().getString(R.string.lock_device_child_null), Toast.LENGTH_SHORT).show();
		} else {
			HttpTimeManager timeManager = new HttpTimeManager();
			timeManager.getTimePolicy(new HttpInterfaceResponseHandler<List<ModelTimeManager>>() {
				@Override
				public void onSuccess(int pStatusCode, Header[] pHeaders, List<ModelTimeManager> pResponseBody) {
					// Only the first policy supplies the lists. Non-null lists are the response's
					// own objects, so edits change mOldPolocy in place; null lists become new
					// empty ones.
					mOldPolocy = pResponseBody;
					mEditTimeList = pResponseBody.get(0).jcontent.schedules == null ?
							new ArrayList<ModelTimeManager.JcontentBean.SchedulesBean>() : pResponseBody.get(0).jcontent.schedules;
					// Sorting in place also reorders the response's schedule list.
					sortTimeList(mEditTimeList);
					mEditContactList = pResponseBody.get(0).jcontent.contacts == null ?
							new ArrayList<ModelTimeManager.JcontentBean.ContactsBean>() : pResponseBody.get(0).jcontent.contacts;
					// Also rebuilds mDeleteAppsList as a side effect.
					mAllowAppList = filterAllowAppList(pResponseBody.get(0).jcontent.allowApps);
					mAllAppsList = pResponseBody.get(0).jcontent.whiteApps == null ?
							new ArrayList<ModelTimeManager.JcontentBean.AppsBean>() : pResponseBody.get(0).jcontent.whiteApps;
					mIsAlreadyGetPolicy = true;
					// Both timestamps get one value, so isPolicyChanged reports false until the
					// next edit.
					mGetPolicyTime = mModifyPolicyTime = System.currentTimeMillis();
					EventBus.getDefault().post(new EventRefreshTimeUI(ConstantTimemanager.SUCCESS_GET_TIME_POLICY));
				}

				@Override
				public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
					EventRefreshTimeUI event = new EventRefreshTimeUI(ConstantTimemanager.ERROR_GET_TIME_POLICY);
					// The error message and HTTP status travel on the event for the UI.
					event.setMsg(pError.getMessage());
					event.setmStatusCode(pStatusCode);
					EventBus.getDefault().post(event);
				}

				@Override
				public Class getClassObj() {
					return ModelTimeManager.class;
				}
			});
		}
	}

	public void uploadPolicy(){
	    if (ParentInfoManager.getInstance().getCurrentChild() == null) {
            Toast.makeText(UtilApplication.getUtilApplication(), UtilApplication.getUtilApplication().getString(R.string.lock_device_child_null), Toast.LENGTH_SHORT).show();
        } else {
            // Edited schedules and contacts are assigned by reference, not copied.
            mOldPolocy.get(0).jcontent.schedules = mEditTimeList;
            mOldPolocy.get(0).jcontent.contacts = mEditContactList;
            mOldPolocy.get(0).jcontent.allowApps = new ArrayList<>(mAllowAppList);
            // The apps split off as deleted are appended so the upload still carries them. This
            // list is a copy, so they stay out of getAllowAppsList and a repeated upload adds them once.
            mOldPolocy.get(0).jcontent.allowApps.addAll(mDeleteAppsList);
            // The policy is marked enabled on every upload.
            mOldPolocy.get(0).jcontent.enabled = true;
            HttpTimeManager timeManager = new HttpTimeManager();
            // Every policy in the list is serialized with Gson, not just the first.
            timeManager.putChangedPolicy(new Gson().toJson(mOldPolocy), new HttpInterfaceResponseHandler() {
                @Override
                public void onSuccess(int pStatusCode, Header[] pHeaders, Object pResponseBody) {
					// ParentInfoManager is updated before the success event is posted.
					ParentInfoManager.getInstance().changePolicyStatue(57841, true);
                    EventBus.getDefault().post(new EventRefreshTimeUI(ConstantTimemanager.SUCCESS_SAVE_TIME_POLICY));
                }

                @Override
                public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                    // Unlike a fetch failure, no message or status code is attached.
                    EventBus.getDefault().post(new EventRefreshTimeUI(ConstantTimemanager.ERROR_SAVE_TIME_POLICY));
                }

                @Override
                public Class getClassObj() {
                    return HttpModelBase.class;
                }
            });
        }
	}

	/**
	 * Returns the live list; changes made through it are uploaded but do not update the modify
	 * time.
	 */
	public List<ModelTimeManager.JcontentBean.SchedulesBean> getTimeList() {
		return mEditTimeList;
	}

	public List<ModelTimeManager.JcontentBean.ContactsBean> getContactList() {
		return mEditContactList;
	}

	public List<ModelTimeManager.JcontentBean.AppsBean> getAllowAppsList() {
		return mAllowAppList;
	}

	public List<ModelTimeManager.JcontentBean.AppsBean> getAllAppsList() {
		return mAllAppsList;
	}

	public boolean isPolicyChanged() {
		// Compares timestamps, not contents, so undoing an edit by hand still reports the policy
		// as changed.
		return mModifyPolicyTime != mGetPolicyTime;
	}

	/**
	 * The runtime type of pItemBean picks the list. Any other type changes nothing but still marks
	 * the policy changed. A schedule is re-sorted afterwards, so it may no longer sit at pIndex.
	 */
	public void updateListItem(int pIndex, Object pItemBean) {
		mModifyPolicyTime = System.currentTimeMillis();
		if (pItemBean instanceof ModelTimeManager.JcontentBean.SchedulesBean) {
			mEditTimeList.set(pIndex, (ModelTimeManager.JcontentBean.SchedulesBean) pItemBean);
			sortTimeList(mEditTimeList);
		} else if (pItemBean instanceof ModelTimeManager.JcontentBean.ContactsBean) {
			mEditContactList.set(pIndex, (ModelTimeManager.JcontentBean.ContactsBean) pItemBean);
		} else if (pItemBean instanceof ModelTimeManager.JcontentBean.AppsBean) {
			mAllowAppList.set(pIndex, (ModelTimeManager.JcontentBean.AppsBean) pItemBean);
		}
	}

	/**
	 * A new schedule is sorted into place by its times; contacts and apps go to the end of their
	 * lists.
	 */
	public void addListItem(Object pItemBean) {
		mModifyPolicyTime = System.currentTimeMillis();
        if (pItemBean instanceof ModelTimeManager.JcontentBean.SchedulesBean) {
            mEditTimeList.add((ModelTimeManager.JcontentBean.SchedulesBean) pItemBean);
            sortTimeList(mEditTimeList);
        } else if (pItemBean instanceof ModelTimeManager.JcontentBean.ContactsBean) {
            mEditContactList.add((ModelTimeManager.JcontentBean.ContactsBean) pItemBean);
        } else if (pItemBean instanceof ModelTimeManager.JcontentBean.AppsBean) {
            mAllowAppList.add((ModelTimeManager.JcontentBean.AppsBean) pItemBean);
        }
	}

    /**
     * pType picks the list. An unknown type, or an index out of range (whose exception is caught
     * and printed), removes nothing, yet the modify time is still updated.
     */
    public void deleteListItem(int pType, int pIndex) {
		mModifyPolicyTime = System.currentTimeMillis();
        try {
            switch (pType) {
                case ConstantTimemanager.TIME_MANAGE:
                    mEditTimeList.remove(pIndex);
                    break;
                case ConstantTimemanager.CONTACT_MANAGE:
                    mEditContactList.remove(pIndex);
                    break;
                case ConstantTimemanager.APP_MANAGE:
                    mAllowAppList.remove(pIndex);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public boolean isAlreadyGetPolicy() {
		return mIsAlreadyGetPolicy;
	}

	/**
	 * An unknown type returns null; an out-of-range index throws here, because unlike
	 * deleteListItem nothing is caught.
	 */
	public Object getEditItem(int pType, int pIndex) {
		Object itemBean = null;
		switch (pType) {
			case ConstantTimemanager.TIME_MANAGE:
				itemBean = mEditTimeList.get(pIndex);
				break;
			case ConstantTimemanager.CONTACT_MANAGE:
				itemBean = mEditContactList.get(pIndex);
				break;
			case ConstantTimemanager.APP_MANAGE:
				itemBean = mAllowAppList.get(pIndex);
				break;
		}
		return itemBean;
	}

	/**
	 * Example: for [A(isDelete), B, C], mDeleteAppsList becomes [A] and [B, C] is returned. A null
	 * input yields two empty lists.
	 */
	private List<ModelTimeManager.JcontentBean.AppsBean> filterAllowAppList(List<ModelTimeManager.JcontentBean.AppsBean> pAllowAppList) {
        //split off apps marked as deleted into mDeleteAppsList, return the remaining apps
		List<ModelTimeManager.JcontentBean.AppsBean> noDeleteAppList;
        mDeleteAppsList = new ArrayList<>();
        noDeleteAppList = new ArrayList<>();
        if (pAllowAppList == null) {
			noDeleteAppList = new ArrayList<>();
        } else {
            for (ModelTimeManager.JcontentBean.AppsBean app : pAllowAppList) {
                if (app.isDelete) {
                    mDeleteAppsList.add(app);
                } else {
                    noDeleteAppList.add(app);
                }
            }
        }
		return noDeleteAppList;
	}

	/**
	 * Orders by beginTime, and breaks ties by endTime.
	 */
	private void sortTimeList(List<ModelTimeManager.JcontentBean.SchedulesBean> pTimeList) {
		Collections.sort(pTimeList, new Comparator<ModelTimeManager.JcontentBean.SchedulesBean>() {
			@Override
			public int compare(ModelTimeManager.JcontentBean.SchedulesBean lhs, ModelTimeManager.JcontentBean.SchedulesBean rhs) {
				int result = lhs.beginTime.compareTo(rhs.beginTime);
				if (result == 0) {
					result = lhs.endTime.compareTo(rhs.endTime);
				}
				return result;
			}
		});
	}
}
