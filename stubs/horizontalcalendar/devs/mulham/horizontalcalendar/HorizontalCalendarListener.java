/*
 * Stand-in for the horizontal calendar library's listener (see HorizontalCalendar): told of the
 * date that was tapped and its position in the strip.
 */
package devs.mulham.horizontalcalendar;

import java.util.Date;

public interface HorizontalCalendarListener {
    void onDateSelected(Date date, int position);
}
