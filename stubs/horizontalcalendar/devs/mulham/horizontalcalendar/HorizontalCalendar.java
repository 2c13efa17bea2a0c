/*
 * Stand-in for the horizontal calendar library, which no registry here serves: a plain strip of
 * the dates from startDate to endDate, added to the ViewGroup with the given id; a tap on a date
 * calls the listener's onDateSelected(date, position). Only what the app calls is here.
 */
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HorizontalCalendar {
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(final Builder builder) {
        // The library needs its own RecyclerView-based calendar view at this id. This stub takes
        // any ViewGroup and adds one TextView per date to it.
        final ViewGroup strip = (ViewGroup) builder.activity.findViewById(builder.viewId);
        SimpleDateFormat day = new SimpleDateFormat(builder.dayFormat);
        SimpleDateFormat number = new SimpleDateFormat(builder.dayNumberFormat);
        int width = builder.activity.getResources().getDisplayMetrics().widthPixels / builder.datesNumberOnScreen;
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(builder.startDate);
        // The end date's whole day is in the strip, whatever the times of day.
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTime(builder.endDate);
        lastDay.set(Calendar.HOUR_OF_DAY, 23);
        lastDay.set(Calendar.MINUTE, 59);
        lastDay.set(Calendar.SECOND, 59);
        for (int position = 0; !calendar.after(lastDay); position++) {
            final Date date = calendar.getTime();
            final int datePosition = position;
            final TextView cell = new TextView(builder.activity);
            cell.setText(day.format(date) + "\n" + number.format(date));
            cell.setTextColor(builder.textColor);
            // Here every date cell gets the selected background, whereas the library paints it
            // only behind the selected date.
            cell.setBackgroundColor(builder.selectedDateBackground);
            cell.setGravity(android.view.Gravity.CENTER);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < strip.getChildCount(); i++) {
                        ((TextView) strip.getChildAt(i)).setTextColor(builder.textColor);
                    }
                    cell.setTextColor(builder.selectedTextColor);
                    if (calendarListener != null) {
                        calendarListener.onDateSelected(date, datePosition);
                    }
                }
            });
            strip.addView(cell, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            calendar.add(Calendar.DATE, 1);
        }
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public static class Builder {
        final Activity activity;
        final int viewId;
        Date startDate, endDate;
        int datesNumberOnScreen = 5, textColor, selectedTextColor, selectedDateBackground;
        String dayFormat = "EEE", dayNumberFormat = "dd";

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder endDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int datesNumberOnScreen) {
            this.datesNumberOnScreen = datesNumberOnScreen;
            return this;
        }

        public Builder dayFormat(String dayFormat) {
            this.dayFormat = dayFormat;
            return this;
        }

        public Builder dayNumberFormat(String dayNumberFormat) {
            this.dayNumberFormat = dayNumberFormat;
            return this;
        }

        /** The colour of the dates, then of the selected date. */
        public Builder textColor(int textColor, int selectedTextColor) {
            this.textColor = textColor;
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public Builder selectedDateBackground(int selectedDateBackground) {
            this.selectedDateBackground = selectedDateBackground;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
