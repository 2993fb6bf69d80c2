/*
 * Holds a span, an all-day flag, a reminder and a repeat in mutable fields seeded by one of three
 * constructors. These are edited in place until confirm hands them out in a new
 * MRScheduleTimeBean. One DatePicker and TimePicker pair serves both ends: select loads the end
 * that isStart names into the pickers, and readPickers writes the pickers back into that end.
 * refresh redraws every label from the fields, and the reminder and repeat sub-dialogs write their
 * picks into the fields before calling it. confirm snaps all-day spans to whole days, refuses an
 * end before the start and reports the result. onDismiss informs dismissListener on every close,
 * confirmed or not.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import com.xd.clear.photosynthesis.R;
import com.xd.clear.photosynthesis.bean.MRScheduleTimeBean;
import com.xd.clear.photosynthesis.utils.DateUtils;
import com.xd.clear.photosynthesis.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks a schedule's span: all-day or with times, its start and end (isStart: which one is edited
 * first). type 0 starts a new schedule on the given day (all day), type 2 edits the span only,
 * type 3 the span with its reminder and repeat. Confirm hands back an MRScheduleTimeBean.
 */
public class SelectorDateDialogMR extends YNCommonDialogMR {

    public interface SelectorTimeListener {
        void confirmTime(MRScheduleTimeBean bean);
    }

    public interface DismissListener {
        void onDismiss();
    }

    private final Context mContext;
    private final int type;
    private boolean isStart;
    /** True while select() loads a time into the pickers, so their listeners keep still. */
    private boolean loading;
    private long startTime;
    private long endTime;
    private boolean isAllDay;
    private int remindType;
    private String remindHourTime;
    private String remindMineTime;
    private int repeatType;
    private String repeatContent;
    private SelectorTimeListener selectorTimeListener;
    private DismissListener dismissListener;

    public SelectorDateDialogMR(Context context, int type, boolean isStart, long dayTime) {
        // Spans the whole of dayTime's day as all-day, with the defaults of the next constructor.
        this(context, type, isStart, DateUtils.INSTANCE.getDayStart(dayTime), DateUtils.INSTANCE.getDayEnd(dayTime), true);
    }

    public SelectorDateDialogMR(Context context, int type, boolean isStart, long startTime, long endTime, boolean isAllDay) {
        // Defaults to reminder type 0 at 09:00 and repeat type 0; the null content picks the
        // matching repeat name below.
        this(context, type, isStart, startTime, endTime, isAllDay, 0, "09", "00", 0, null);
    }

    public SelectorDateDialogMR(Context context, int type, boolean isStart, long startTime, long endTime, boolean isAllDay,
                                int remindType, String remindHourTime, String remindMineTime, int repeatType, String repeatContent) {
        mContext = context;
        this.type = type;
        this.isStart = isStart;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isAllDay = isAllDay;
        this.remindType = remindType;
        this.remindHourTime = remindHourTime;
        this.remindMineTime = remindMineTime;
        this.repeatType = repeatType;
        // A null content takes the name at index repeatType in REPEAT_NAMES, so repeatType must be
        // a valid index there.
        this.repeatContent = repeatContent == null ? SelectorRepeatTimeDialogMR.REPEAT_NAMES[repeatType] : repeatContent;
    }

    public SelectorTimeListener getSelectorTimeListener() {
        return selectorTimeListener;
    }

    public void setSelectorTimeListener(SelectorTimeListener selectorTimeListener) {
        this.selectorTimeListener = selectorTimeListener;
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_selector_date;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        view.findViewById(R.id.tv_start_time).setOnClickListener(v -> select(true));
        view.findViewById(R.id.tv_end_time).setOnClickListener(v -> select(false));

        DatePicker datePicker = view.findViewById(R.id.date_picker);
        TimePicker timePicker = view.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        Calendar calendar = Calendar.getInstance();
        // The date picker starts on the end being edited; its time is filled in by select at the
        // end of this method.
        calendar.setTimeInMillis(isStart ? startTime : endTime);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (picker, year, month, day) -> readPickers());
        // Both picker listeners exist before select's first load, and select's loading flag keeps
        // that load from writing back.
        timePicker.setOnTimeChangedListener((picker, hour, minute) -> readPickers());

        CheckBox cbAllDay = view.findViewById(R.id.cb_all_day);
        // Set before the listener below is attached, so the initial state does not clear the
        // reminder.
        cbAllDay.setChecked(isAllDay);
        cbAllDay.setOnCheckedChangeListener((button, checked) -> {
            // All-day and timed schedules have different reminders, so switching drops the reminder.
            if (isAllDay != checked) {
                remindType = 0;
            }
            isAllDay = checked;
            // Shows or hides the time picker and switches the labels between date-only and
            // date-with-time format.
            refresh();
        });

        // Only type 2 hides the reminder and repeat rows; types 0 and 3 show them.
        boolean showRemind = type != 2;
        view.findViewById(R.id.ll_remind).setVisibility(showRemind ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_repeat).setVisibility(showRemind ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_remind).setOnClickListener(v -> openRemind());
        view.findViewById(R.id.ll_repeat).setOnClickListener(v -> openRepeat());
        // Loads the initially edited end into the pickers, marks it selected and draws all labels.
        select(isStart);
    }

    /** Switches the pickers to the start or the end time. */
    private void select(boolean start) {
        isStart = start;
        // Setting the date, hour and minute fires the picker listeners one at a time, and without
        // the flag readPickers would store half-loaded values. For example, switching from an
        // 08:30 start to a 17:45 end, setting the hour alone would store 17:30 as the end.
        loading = true;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start ? startTime : endTime);
        View view = requireView();
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        TimePicker timePicker = view.findViewById(R.id.time_picker);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // Cleared before refresh, so later changes by the user are stored again.
        loading = false;
        refresh();
    }

    /** Stores the pickers' date and time into the edited end of the span. */
    private void readPickers() {
        if (loading) {
            return;
        }
        View view = requireView();
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        TimePicker timePicker = view.findViewById(R.id.time_picker);
        Calendar calendar = Calendar.getInstance();
        // Both pickers are read in full on every change, so the stored end matches what they show.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        // Seconds and milliseconds are zeroed, so stored times are whole minutes.
        calendar.set(Calendar.MILLISECOND, 0);
        // In all-day mode the hidden time picker still adds its time, and confirm snaps the result
        // to the day bounds.
        if (isStart) {
            startTime = calendar.getTimeInMillis();
        } else {
            endTime = calendar.getTimeInMillis();
        }
        refresh();
    }

    private void refresh() {
        View view = requireView();
        // All-day spans show year, month and day; timed spans show month, day and HH:mm.
        SimpleDateFormat format = new SimpleDateFormat(isAllDay ? "yyyy年MM月dd日" : "MM月dd日 HH:mm");
        TextView tvStart = view.findViewById(R.id.tv_start_time);
        TextView tvEnd = view.findViewById(R.id.tv_end_time);
        tvStart.setText("开始\n" + format.format(startTime));
        tvEnd.setText("结束\n" + format.format(endTime));
        // The end being edited is marked selected and the other is cleared.
        tvStart.setSelected(isStart);
        tvEnd.setSelected(!isStart);
        view.findViewById(R.id.time_picker).setVisibility(isAllDay ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_remind)).setText(
                SelectorRemindTimeDialogMR.remindContent(remindType, remindHourTime, remindMineTime));
        ((TextView) view.findViewById(R.id.tv_repeat)).setText(repeatContent);
    }

    private void openRemind() {
        // A new reminder dialog is made on each open, so no listener from an earlier open remains.
        SelectorRemindTimeDialogMR remindDialog = new SelectorRemindTimeDialogMR(mContext);
        remindDialog.setSelectorRemindTimeListener((content, type, hour, minute) -> {
            // type here is the lambda's reminder type, not this dialog's type field.
            remindType = type;
            // Only types below 7 carry an hour and minute; higher types leave remindHourTime and
            // remindMineTime as they were.
            if (type < 7) {
                remindHourTime = hour;
                remindMineTime = minute;
            }
            refresh();
        });
        // showNow commits at once, so the reminder dialog is attached before updateRemindType
        // preselects the current values.
        remindDialog.showNow(getChildFragmentManager(), "selectorRemindTimeDialog");
        remindDialog.updateRemindType(isAllDay, remindHourTime, remindMineTime, remindType);
    }

    private void openRepeat() {
        SelectorRepeatTimeDialogMR repeatDialog = new SelectorRepeatTimeDialogMR(mContext);
        repeatDialog.setSelectorRepeatTimeListener((content, type) -> {
            repeatType = type;
            // The shown name and the type are stored together, so the label matches the repeat
            // that was picked.
            repeatContent = content;
            refresh();
        });
        repeatDialog.showNow(getChildFragmentManager(), "selectorRepeatTimeDialog");
        repeatDialog.updateRepeat(repeatType);
    }

    private void confirm() {
        // All-day spans are widened to whole days, so the hidden time picker cannot shift them.
        long start = isAllDay ? DateUtils.INSTANCE.getDayStart(startTime) : startTime;
        long end = isAllDay ? DateUtils.INSTANCE.getDayEnd(endTime) : endTime;
        // Equal start and end pass. A timed span from 10:00 to 09:00 on one day shows the toast
        // and keeps the dialog open; marked all-day, the same picks become that whole day and
        // pass.
        if (end < start) {
            ToastUtils.INSTANCE.showShort("结束时间不能早于开始时间");
            return;
        }
        if (selectorTimeListener != null) {
            selectorTimeListener.confirmTime(new MRScheduleTimeBean(start, end, isAllDay, remindType,
                    remindHourTime, remindMineTime, repeatType, repeatContent));
        }
        // Without a listener the picks are discarded, but the dialog still closes.
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on confirm, cancel and any other close; DateDismissListener uses it to bring the
        // keyboard back.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
