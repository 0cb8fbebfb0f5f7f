// Stand-in for material-calendarview 2.x (not served here): a small working month view built in code.
// A title row with previous/next arrows, then the month as rows of 7 day TextViews (weeks start on Sunday).
// Selection is multiple: tapping a day toggles it and tells the listener. Each day view is clickable and
// tagged with its CalendarDay, so a test can tap one with findViewWithTag(CalendarDay.from(y, m, d)).
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Shows one month at a time and rebuilds every row when the month, selection colour or text
 * appearance changes. Taps toggle days in an unbounded set, unlike the library, whose default
 * selection mode is single, so a tap there replaces the previously selected day.
 */
public class MaterialCalendarView extends LinearLayout {
    private final Set<CalendarDay> selected = new HashSet<>();
    private final ImageButton previous;
    private final ImageButton next;
    private final TextView title;
    private final LinearLayout weeks;
    private OnDateSelectedListener listener;
    private CalendarDay current;
    private int selectionColor = 0xFF808080;
    private int textAppearance;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        previous = arrow(bar, "previous month", android.R.drawable.ic_media_previous, -1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        next = arrow(bar, "next month", android.R.drawable.ic_media_next, 1);
        addView(bar);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
        CalendarDay today = CalendarDay.today();
        showMonth(today.getYear(), today.getMonth());
    }

    private ImageButton arrow(LinearLayout bar, String description, int image, int step) {
        ImageButton b = new ImageButton(getContext());
        b.setContentDescription(description);
        b.setImageResource(image);
        b.setOnClickListener(v -> showMonth(current.getYear(), current.getMonth() + step));
        bar.addView(b);
        return b;
    }

    @SuppressWarnings("deprecation") // setTextAppearance(Context, int) also works below API 23
    private void showMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        current = CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1);
        title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(c.getTime()));
        weeks.removeAllViews();
        LinearLayout row = row();
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            row.addView(cell(names[i]));
        }
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < lead + days || row.getChildCount() < 7; i++) {
            if (i % 7 == 0) {
                row = row();
            }
            int d = i - lead + 1;
            TextView t = cell(d >= 1 && d <= days ? String.valueOf(d) : "");
            if (d >= 1 && d <= days) {
                CalendarDay day = CalendarDay.from(current.getYear(), current.getMonth(), d);
                t.setTag(day);
                t.setOnClickListener(v -> tap(day));
                if (textAppearance != 0) {
                    t.setTextAppearance(getContext(), textAppearance);
                }
                paint(t);
            }
            row.addView(t);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        weeks.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        t.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return t;
    }

    private void paint(TextView t) {
        boolean on = selected.contains(t.getTag());
        t.setSelected(on);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(selectionColor);
        t.setBackground(on ? circle : null);
    }

    /** The day cells are children: like any ViewGroup's, they take taps whatever setEnabled says. */
    private void tap(CalendarDay day) {
        boolean now = !selected.contains(day);
        setDateSelected(day, now);
        if (listener != null) {
            listener.onDateSelected(this, day, now);
        }
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks or clears a day without calling the listener. */
    public void setDateSelected(CalendarDay day, boolean select) {
        if (day == null) {
            return;
        }
        if (select) {
            selected.add(day);
        } else {
            selected.remove(day);
        }
        Object v = weeks.findViewWithTag(day);
        if (v instanceof TextView) {
            paint((TextView) v);
        }
    }

    /** The selected days, oldest first. */
    public List<CalendarDay> getSelectedDates() {
        List<CalendarDay> list = new ArrayList<>(selected);
        list.sort(Comparator.comparingInt(d -> (d.getYear() * 100 + d.getMonth()) * 100 + d.getDay()));
        return list;
    }

    /** The first day of the month shown. */
    public CalendarDay getCurrentDate() {
        return current;
    }

    public void setLeftArrow(int icon) {
        previous.setImageResource(icon);
    }

    public void setRightArrow(int icon) {
        next.setImageResource(icon);
    }

    public void setDateTextAppearance(int resId) {
        textAppearance = resId;
        showMonth(current.getYear(), current.getMonth());
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        showMonth(current.getYear(), current.getMonth());
    }
}
