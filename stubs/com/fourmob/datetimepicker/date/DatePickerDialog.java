// Stand-in for the date picker that BasicInfoActivity was written against: the fourmob date picker's
// DatePickerDialog with a title, a cancel listener, and the weekday and time of the chosen day in its
// answer, which the served com.github.flavienlaurent.datetimepicker 0.0.2 does not have. A dialog
// fragment around the platform's DatePicker: OK answers the chosen day, Cancel (or Back) answers onCancle.
package com.fourmob.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.HapticFeedbackConstants;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int month, int day, int week, long timeInLongest);
    }

    public interface OnCancleListener {
        void onCancle();
    }

    private OnDateSetListener onDateSetListener;
    private OnCancleListener onCancleListener;
    private int year;
    private int month;
    private int day;
    private boolean vibrate;
    private boolean closeOnSingleTapDay;
    private String title;

    /** month counts from 0, as Calendar.MONTH; vibrate gives a haptic tick when the day changes. */
    public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, OnCancleListener onCancleListener,
            int year, int month, int day, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.onDateSetListener = onDateSetListener;
        dialog.onCancleListener = onCancleListener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        dialog.vibrate = vibrate;
        return dialog;
    }

    /** When true, tapping a day answers it and closes the dialog at once. */
    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        this.closeOnSingleTapDay = closeOnSingleTapDay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        picker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int y, int m, int d) {
                if (vibrate) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                // Any change the platform picker reports, including a year or month step, answers
                // and closes here, while the fourmob picker closes only when a day is tapped.
                if (closeOnSingleTapDay) {
                    answer(y, m, d);
                    dismiss();
                }
            }
        });
        return new AlertDialog.Builder(getActivity(), getTheme())
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancleListener != null) {
                            onCancleListener.onCancle();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancleListener != null) {
            onCancleListener.onCancle();
        }
    }

    /** The chosen day at midnight (device time zone), with its weekday as Calendar.DAY_OF_WEEK. */
    private void answer(int y, int m, int d) {
        year = y;
        month = m;
        day = d;
        if (onDateSetListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m, d);
        onDateSetListener.onDateSet(this, y, m, d, calendar.get(Calendar.DAY_OF_WEEK), calendar.getTimeInMillis());
    }
}
