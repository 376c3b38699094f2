/*
 * Edits one time schedule: begin and end times stored as four-character hour-then-minute strings
 * such as "0810", a name taken from one of three tag labels, and repeat days stored as "1" to "7".
 * The "item_index" extra picks the entry to edit, and -1 means add. Every change goes into the
 * working copy mChangedTimeInfo, which is passed to the presenter's changeSchedule after each tag,
 * time or day change. Two wheels set whichever time was tapped last. Finishing joins the days into
 * weekDays, asks the presenter to add or update, and closes.
 */
package com.calrelix.pcpparentandroidnative.timemanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrelix.customview.RepeatTextView;
import com.calrelix.customview.customwheelview.views.OnWheelChangedListener;
import com.calrelix.customview.customwheelview.views.OnWheelScrollListener;
import com.calrelix.customview.customwheelview.views.WheelView;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterLockDeviceSetTime;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractAddEditTime;
import com.calrelix.pcpparentandroidnative.timemanager.presenter.PresenterAddEditTime;
import com.calrelix.pcpparentandroidnative.timemanager.util.UtilLockDevice;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddEditTime extends ActivityToolBarBase implements View.OnClickListener, ConstractAddEditTime.IViewAddEditTime {
    private RelativeLayout rlBeginTimeContainer;
    private TextView tvBeginTime;
    private RelativeLayout rlEndTimeContainer;
    private TextView tvEndTime;
    private TextView tvClassType;
    private TextView tvHomeWorkType;
    private TextView tvSleepType;
    private TextView tvWorkDaysRepeat;
    private TextView tvWeekendRepeat;
    private LinearLayout llTimePick;
    private WheelView wvHour;
    private WheelView wvMinete;
    private Button btnDeleteTime;

    private AdapterLockDeviceSetTime mHoursAdapter;
    private AdapterLockDeviceSetTime mMinutesAdapter;
    private String mSelectHour;
    private String mSelectMinute;
    private TextView[] mTimeTags;
    private TextView[] mRepeatLabels;
    private RepeatTextView rtvRepeateDays;
    private boolean mIsEdit;
    /**
     * Working copy of the schedule; each edit on this screen writes here before being passed to
     * the presenter.
     */
    private ModelTimeManager.JcontentBean.SchedulesBean mChangedTimeInfo = new ModelTimeManager.JcontentBean.SchedulesBean();
    private TextView tvWheelTitle;
    private ImageView ibtnWheelHide;
    /**
     * Selected days as strings "1" to "7", where day n is index n-1 in the repeat-day row; the
     * order can differ from the row order, and it becomes the order in weekDays.
     */
    private List<String> mRepeatDays = new ArrayList<>();
    private PresenterAddEditTime mPresenter;
    private int mItemIndex;
    private int mCurrentHour;
    private int mCurrentMinute;
    /**
     * True while the wheels are setting the begin time and false for the end time; the wheel
     * listeners read it to decide which time to write.
     */
    private boolean mIsEditBeginTime;
    private ArrayList<String> mArrayHours = new ArrayList<>();
    private ArrayList<String> mArrayMinutes = new ArrayList<>();
    /**
     * Point sizes for the wheel entry that matches the selection (26) and for all other entries
     * (17).
     */
    private int maxTextSize = 26;
    private int minTextSize = 17;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_edit_time;
    }

    @Override
    public void initVariable() {
        mItemIndex = getIntent().getIntExtra("item_index", -1);
        mPresenter = new PresenterAddEditTime(this);
        mArrayHours = UtilLockDevice.initTimeSelector(24);
        mArrayMinutes = UtilLockDevice.initTimeSelector(60);
    }

    @Override
    public void initView() {
        rlBeginTimeContainer = (RelativeLayout) findViewById(R.id.rlBeginTimeContainer);
        tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
        rlEndTimeContainer = (RelativeLayout) findViewById(R.id.rlEndTimeContainer);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvClassType = (TextView) findViewById(R.id.tvClassType);
        tvHomeWorkType = (TextView) findViewById(R.id.tvHomeWorkType);
        tvSleepType = (TextView) findViewById(R.id.tvSleepType);
        tvWorkDaysRepeat = (TextView) findViewById(R.id.tvWorkDaysRepeat);
        tvWeekendRepeat = (TextView) findViewById(R.id.tvWeekendRepeat);
        llTimePick = (LinearLayout) findViewById(R.id.llTimePick);
        wvHour = (WheelView) findViewById(R.id.wvHour);
        wvMinete = (WheelView) findViewById(R.id.wvMinete);
        btnDeleteTime = (Button) findViewById(R.id.btnDeleteTime);
        rtvRepeateDays = (RepeatTextView) findViewById(R.id.rtvRepeateDays);
        tvWheelTitle = (TextView) findViewById(R.id.tvWheelTitle);
        ibtnWheelHide = (ImageView) findViewById(R.id.ibtnWheelHide);
        mTimeTags = new TextView[]{tvClassType, tvHomeWorkType, tvSleepType};
        mRepeatLabels = new TextView[]{tvWorkDaysRepeat, tvWeekendRepeat};

        // mCurrentHour and mCurrentMinute are assigned only in showTimePick, so here they hold
        // whatever value they had at this moment, the int default of 0 if nothing ran earlier.
        mHoursAdapter = new AdapterLockDeviceSetTime(this, mArrayHours,mCurrentHour,maxTextSize,minTextSize);
        wvHour.setVisibleItems(3);
        wvHour.setViewAdapter(mHoursAdapter);

        mMinutesAdapter = new AdapterLockDeviceSetTime(this,  mArrayMinutes,mCurrentMinute,maxTextSize,minTextSize);
        wvMinete.setVisibleItems(3);
        wvMinete.setViewAdapter(mMinutesAdapter);

        if (mIsEdit) {
            btnDeleteTime.setVisibility(View.VISIBLE);
        }
        setRightMenuAsText(getString(R.string.lock_device_time_finish_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The schedule is saved only if at least one day in the row is selected; with
                // none, a toast is shown and the screen stays open.
                boolean selected = false;
                for (boolean b : rtvRepeateDays.getSelectedStatus()) {
                    if (b) {
                        selected = true;
                        break;
                    }
                }
                if (selected) {
                    saveChange();
                } else {
                    Toast.makeText(ActivityAddEditTime.this, getString(R.string.lock_device_week_select), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        rlBeginTimeContainer.setOnClickListener(this);
        rlEndTimeContainer.setOnClickListener(this);
        btnDeleteTime.setOnClickListener(this);
        tvClassType.setOnClickListener(this);
        tvHomeWorkType.setOnClickListener(this);
        tvSleepType.setOnClickListener(this);
        ibtnWheelHide.setOnClickListener(this);
        tvWorkDaysRepeat.setOnClickListener(this);
        tvWeekendRepeat.setOnClickListener(this);
        wvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the text of the entry now under the wheel, keeps it as the chosen hour,
                // enlarges that entry, and writes the new time into the begin or end slot.
                String currentText = (String) mHoursAdapter.getItemText(wheel.getCurrentItem());
                mSelectHour = currentText;
                setTextviewSize(currentText, mHoursAdapter);
                updateTimeView();
            }
        });
        wvHour.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Applies the sizes again once scrolling stops, so the entry that came to rest is
                // the large one.
                setTextviewSize((String) mHoursAdapter.getItemText(wheel.getCurrentItem()), mHoursAdapter);
            }
        });

        wvMinete.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mMinutesAdapter.getItemText(wheel.getCurrentItem());
                mSelectMinute = currentText;
                setTextviewSize(currentText, mMinutesAdapter);
                updateTimeView();
            }
        });
        wvMinete.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setTextviewSize((String) mMinutesAdapter.getItemText(wheel.getCurrentItem()), mMinutesAdapter);
            }
        });
        rtvRepeateDays.setOnTextClickListener(new RepeatTextView.OnTextClick() {
            @Override
            public void onTextClick(int index, boolean selected) {
                if (selected) {
                    // Day index 2 becomes "3". Because the argument is a String, remove takes the
                    // remove(Object) form and drops the first equal entry, not the one at a
                    // position.
                    mRepeatDays.add(String.valueOf(index + 1));
                } else {
                    mRepeatDays.remove(String.valueOf(index + 1));
                }
                updateRepeateLabelBg();
            }
        });

    }

    @Override
    public void bindData() {
        // A new schedule starts at "0810"–"0850" with the class tag and no weekDays, and with
        // workdays 1–5 selected. Editing asks the presenter for the entry at mItemIndex and shows
        // the delete button.
        if (mItemIndex == -1) {
            mIsEdit = false;
            initChangeTime("0810", "0850", getString(R.string.lock_device_time_class_type), null);
            setViewsInitialData();
            selectRepeateDays(true, false);
        } else {
            mPresenter.getEditTime(mItemIndex);
            mIsEdit = true;
            btnDeleteTime.setVisibility(View.VISIBLE);
        }
        // Marks each stored day in the row, whichever path filled mRepeatDays; "3" selects index
        // 2. Integer.valueOf throws NumberFormatException on a non-numeric entry.
        if (!mRepeatDays.isEmpty()) {
            for (int i = 0; i < mRepeatDays.size(); i++) {
                rtvRepeateDays.updateSelectedText(Integer.valueOf(mRepeatDays.get(i)) - 1, true);
            }
        }
        updateRepeateLabelBg();
    }


    private void saveChange() {
        // Joins the days with commas, so ["1","2","6"] gives "1,2,6"; an empty list leaves
        // weekDays as it was.
        for (int i = 0; i < mRepeatDays.size(); i++) {
            if (i == 0) {
                mChangedTimeInfo.weekDays = mRepeatDays.get(i);
            } else {
                mChangedTimeInfo.weekDays += ("," + mRepeatDays.get(i));
            }
        }
        if (mIsEdit) {
            mPresenter.updateTime(mItemIndex);

        } else {
            mPresenter.addTime();
        }
        finish();
    }

    private void updateRepeateLabelBg() {
        // Copying lets List.equals compare the selection with two fixed patterns element by
        // element. workday is five true then two false, and weekend is the reverse. Only an exact
        // seven-entry match highlights a shortcut label.
        List<Boolean> selected = new ArrayList<>(rtvRepeateDays.getSelectedStatus());
        List<Boolean> workday = new ArrayList<>();
        List<Boolean> weenkend = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            workday.add(true);
            weenkend.add(false);
        }
        for (int i = 5; i < 7; i++) {
            workday.add(false);
            weenkend.add(true);
        }
        if (selected.equals(workday)) {
            updateRepeateDaysBg(0);
        } else if (selected.equals(weenkend)) {
            updateRepeateDaysBg(1);
        } else {
            // -1 matches no label index, so both shortcut labels get the normal colour.
            updateRepeateDaysBg(-1);
        }
        // Rebuilds weekDays from mRepeatDays and passes the working copy to the presenter after
        // every day change.
        formatWeekDays();
        mPresenter.changeSchedule(mItemIndex, mChangedTimeInfo);
    }

    private void updateRepeateDaysBg(int pIndex) {
        // Colours the label at pIndex as selected and the rest as normal; the same pattern is used
        // for the tags in updateTagView.
        for (int i = 0; i < mRepeatLabels.length; i++) {
            if (i == pIndex) {
                mRepeatLabels[i].setTextColor(getResources().getColor(R.color.lock_device_week_select));
            } else {
                mRepeatLabels[i].setTextColor(getResources().getColor(R.color.text_primary));
            }
        }
    }

    @Override
    public String getToolBarTitle() {
        return mIsEdit ? getString(R.string.lock_device_edit_time_title) : getString(R.string.lock_device_add_time_title);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(rlBeginTimeContainer)) {
            showTimePick(true);
        } else if (v.equals(rlEndTimeContainer)) {
            showTimePick(false);
        } else if (v.equals(btnDeleteTime)) {
            // Asks the presenter to delete only an existing entry (index 0 or more); in add mode
            // the button just closes the screen.
            if (mItemIndex >= 0) {
                mPresenter.deleteTime(mItemIndex);
            }
            finish();
        } else if (v.equals(tvClassType)) {
            updateTagView(0);
        } else if (v.equals(tvHomeWorkType)) {
            updateTagView(1);
        } else if (v.equals(tvSleepType)) {
            updateTagView(2);
        } else if (v.equals(ibtnWheelHide)) {
            // Hiding the picker shows the delete button again in edit mode, since showTimePick hid
            // it.
            llTimePick.setVisibility(View.GONE);
            if (mIsEdit) {
                btnDeleteTime.setVisibility(View.VISIBLE);
            }
        } else if (v.equals(tvWorkDaysRepeat)) {
            selectRepeateDays(true, false);
        } else if (v.equals(tvWeekendRepeat)) {
            selectRepeateDays(false, true);
        }
    }

    private void selectRepeateDays(boolean pWorkDaySelected, boolean pWeekendSelected) {
        // Clears the list and rebuilds it in row order, so selecting weekend alone gives ["6","7"]
        // and deselects indices 0–4 in the row.
        mRepeatDays.clear();
        for (int i = 0; i < 5; i++) {
            rtvRepeateDays.updateSelectedText(i, pWorkDaySelected);
            if (pWorkDaySelected) {
                mRepeatDays.add(String.valueOf(i + 1));
            }
        }
        for (int i = 5; i < 7; i++) {
            rtvRepeateDays.updateSelectedText(i, pWeekendSelected);
            if (pWeekendSelected) {
                mRepeatDays.add(String.valueOf(i + 1));
            }
        }
        updateRepeateLabelBg();
    }

    private void showTimePick(boolean pIsBeginTime) {
        mIsEditBeginTime = pIsBeginTime;
        if (mIsEditBeginTime) {
            tvWheelTitle.setText(R.string.lock_device_start_time_label);
            // Splits "0810" into hour "08" and minute "10", then finds each one's position in the
            // wheel lists; indexOf returns -1 when the text is not in a list.
            mCurrentHour = mArrayHours.indexOf(mChangedTimeInfo.beginTime.substring(0, 2));
            mCurrentMinute = mArrayMinutes.indexOf(mChangedTimeInfo.beginTime.substring(2));

        } else {
            tvWheelTitle.setText(R.string.lock_device_end_time_label);
            mCurrentHour = mArrayHours.indexOf(mChangedTimeInfo.endTime.substring(0, 2));
            mCurrentMinute = mArrayMinutes.indexOf(mChangedTimeInfo.endTime.substring(2));
        }
        wvHour.setCurrentItem(mCurrentHour);
        wvMinete.setCurrentItem(mCurrentMinute);
        llTimePick.setVisibility(View.VISIBLE);
        // The delete button stays hidden while the picker is open and comes back in
        // ibtnWheelHide's handler.
        btnDeleteTime.setVisibility(View.GONE);
    }

    private void updateTimeView() {
        // Shows the time with a colon, as in "08:10", but stores it without one, as in "0810",
        // matching the format that formatTimeToShowType and showTimePick split.
        String time = mSelectHour + ":" + mSelectMinute;
        if (mIsEditBeginTime) {
            tvBeginTime.setText(time);
            mChangedTimeInfo.beginTime = mSelectHour + mSelectMinute;
        } else {
            tvEndTime.setText(time);
            mChangedTimeInfo.endTime = mSelectHour + mSelectMinute;
        }
        mPresenter.changeSchedule(mItemIndex, mChangedTimeInfo);
    }

    private void setTextviewSize(String curriteItemText, AdapterLockDeviceSetTime adapter) {
        // Walks each TextView the adapter holds and gives the large size only to those whose text
        // equals the chosen entry.
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(maxTextSize);
            } else {
                textvew.setTextSize(minTextSize);
            }
        }
    }

    @Override
    public void setInitialData(String pBegin, String pEnd, String pName, String pWeekdays) {
        // Fills the working copy and the views, then appends each comma-separated day, so "1,2,3"
        // adds "1", "2" and "3". The list is not cleared first.
        initChangeTime(pBegin, pEnd, pName, pWeekdays);
        setViewsInitialData();
        if (mChangedTimeInfo.weekDays != null) {
            String[] days = mChangedTimeInfo.weekDays.split(",");
            for (String day : days) {
                mRepeatDays.add(day);
            }
        }
    }

    @Override
    public void updateSaveBtnStatus(boolean pSaveAble) {

    }

    private void initChangeTime(String pBegin, String pEnd, String pName, String pWeekdays) {
        mChangedTimeInfo.beginTime = pBegin;
        mChangedTimeInfo.endTime = pEnd;
        mChangedTimeInfo.name = pName;
        mChangedTimeInfo.weekDays = pWeekdays;
    }

    private void setViewsInitialData() {
        tvBeginTime.setText(formatTimeToShowType(mChangedTimeInfo.beginTime));
        tvEndTime.setText(formatTimeToShowType(mChangedTimeInfo.endTime));
        // Picks the tag whose label text equals the stored name; a name matching none of the three
        // leaves the tag colours untouched.
        if (getString(R.string.lock_device_time_class_type).equals(mChangedTimeInfo.name)) {
            updateTagView(0);
        } else if (getString(R.string.lock_device_time_homework_type).equals(mChangedTimeInfo.name)) {
            updateTagView(1);
        } else if (getString(R.string.lock_device_time_sleep_type).equals(mChangedTimeInfo.name)) {
            updateTagView(2);
        }
    }

    private String formatTimeToShowType(String pTime) {
        // "0810" becomes "08:10"; a string shorter than two characters throws
        // StringIndexOutOfBoundsException.
        return pTime.substring(0, 2) + ":" + pTime.substring(2);
    }

    private void updateTagView(int pIndex) {
        for (int i = 0; i < mTimeTags.length; i++) {
            if (i == pIndex) {
                mTimeTags[i].setTextColor(getResources().getColor(R.color.lock_device_week_select));
            } else {
                mTimeTags[i].setTextColor(getResources().getColor(R.color.text_primary));
            }
        }
        // The name is always the chosen tag's displayed text, so pIndex must be 0–2. Choosing a
        // tag also passes the working copy to the presenter.
        mChangedTimeInfo.name = mTimeTags[pIndex].getText().toString();
        mPresenter.changeSchedule(mItemIndex, mChangedTimeInfo);
    }

    private void formatWeekDays() {
        // Same comma join as saveChange; run after every change to the day selection so the
        // presenter sees the current days.
        for (int i = 0; i < mRepeatDays.size(); i++) {
            if (i == 0) {
                mChangedTimeInfo.weekDays = mRepeatDays.get(i);
            } else {
                mChangedTimeInfo.weekDays += ("," + mRepeatDays.get(i));
            }
        }

    }

}
