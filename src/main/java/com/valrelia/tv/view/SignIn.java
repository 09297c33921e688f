/*
 * A LinearLayout that inflates a fixed grid of 37 cells and lays out the current month as a
 * calendar: blank cells for the weekdays before the 1st, then day numbers, then trailing blanks.
 * Cells holding a day number are collected in day order in showTextViews, so day d is addressed at
 * index d-1. Callers report signed days through setCheckedIn or setNewDate. Each call appends to
 * signedDays and repaints every listed day with the jiaoyin background. During construction,
 * today's cell gets the tuoyuan background.
 */
package com.valrelia.tv.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignIn extends LinearLayout{

    /**
     * These 37 fields hold cells signin_tv1 to signin_tv37 and are used only to fill textViews in
     * that order.
     */
    private TextView signinTv1;
    private TextView signinTv2;
    private TextView signinTv3;
    private TextView signinTv4;
    private TextView signinTv5;
    private TextView signinTv6;
    private TextView signinTv7;
    private TextView signinTv8;
    private TextView signinTv9;
    private TextView signinTv10;
    private TextView signinTv11;
    private TextView signinTv12;
    private TextView signinTv13;
    private TextView signinTv14;
    private TextView signinTv15;
    private TextView signinTv16;
    private TextView signinTv17;
    private TextView signinTv18;
    private TextView signinTv19;
    private TextView signinTv20;
    private TextView signinTv21;
    private TextView signinTv22;
    private TextView signinTv23;
    private TextView signinTv24;
    private TextView signinTv25;
    private TextView signinTv26;
    private TextView signinTv27;
    private TextView signinTv28;
    private TextView signinTv29;
    private TextView signinTv30;
    private TextView signinTv31;
    private TextView signinTv32;
    private TextView signinTv33;
    private TextView signinTv34;
    private TextView signinTv35;
    private TextView signinTv36;
    private TextView signinTv37;
    /**
     * All 37 cells in layout order, with signin_tv1 at index 0; the cell for day d sits at index
     * firstDayInWeek + d - 1.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Only the cells that received a day number, in day order; after construction its size equals
     * the month length.
     */
    private List<TextView> showTextViews = new ArrayList<>();
    private View mInflate;
    /**
     * Filled by setCheckedIn and setNewDate and never cleared or deduplicated; each value must lie
     * in 1..month length or setAlreadySignInBg throws IndexOutOfBoundsException.
     */
    private List<Integer> signedDays = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public SignIn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both other constructors chain here, so the grid is built exactly once per instance.
        intView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public SignIn(Context context) {
        // Passes null attrs through the two-argument constructor to the three-argument one with
        // defStyleAttr 0.
        this(context,null);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public SignIn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void intView(Context context) {
        // Inflating with this as root attaches the layout to this view, and inflate then returns
        // the root, so mInflate refers to this view itself.
        mInflate = LayoutInflater.from(context).inflate(R.layout.signin, this);
        signinTv1 = (TextView)mInflate.findViewById(R.id.signin_tv1);
        signinTv2 = (TextView)mInflate.findViewById(R.id.signin_tv2);
        signinTv3 = (TextView)mInflate.findViewById(R.id.signin_tv3);
        signinTv4 = (TextView)mInflate.findViewById(R.id.signin_tv4);
        signinTv5 = (TextView)mInflate.findViewById(R.id.signin_tv5);
        signinTv6 = (TextView)mInflate.findViewById(R.id.signin_tv6);
        signinTv7 = (TextView)mInflate.findViewById(R.id.signin_tv7);
        signinTv8 = (TextView)mInflate.findViewById(R.id.signin_tv8);
        signinTv9 = (TextView)mInflate.findViewById(R.id.signin_tv9);
        signinTv10 = (TextView)mInflate.findViewById(R.id.signin_tv10);
        signinTv11 = (TextView)mInflate.findViewById(R.id.signin_tv11);
        signinTv12 = (TextView)mInflate.findViewById(R.id.signin_tv12);
        signinTv13 = (TextView)mInflate.findViewById(R.id.signin_tv13);
        signinTv14 = (TextView)mInflate.findViewById(R.id.signin_tv14);
        signinTv15 = (TextView)mInflate.findViewById(R.id.signin_tv15);
        signinTv16 = (TextView)mInflate.findViewById(R.id.signin_tv16);
        signinTv17 = (TextView)mInflate.findViewById(R.id.signin_tv17);
        signinTv18 = (TextView)mInflate.findViewById(R.id.signin_tv18);
        signinTv19 = (TextView)mInflate.findViewById(R.id.signin_tv19);
        signinTv20 = (TextView)mInflate.findViewById(R.id.signin_tv20);
        signinTv21 = (TextView)mInflate.findViewById(R.id.signin_tv21);
        signinTv22 = (TextView)mInflate.findViewById(R.id.signin_tv22);
        signinTv23 = (TextView)mInflate.findViewById(R.id.signin_tv23);
        signinTv24 = (TextView)mInflate.findViewById(R.id.signin_tv24);
        signinTv25 = (TextView)mInflate.findViewById(R.id.signin_tv25);
        signinTv26 = (TextView)mInflate.findViewById(R.id.signin_tv26);
        signinTv27 = (TextView)mInflate.findViewById(R.id.signin_tv27);
        signinTv28 = (TextView)mInflate.findViewById(R.id.signin_tv28);
        signinTv29 = (TextView)mInflate.findViewById(R.id.signin_tv29);
        signinTv30 = (TextView)mInflate.findViewById(R.id.signin_tv30);
        signinTv31 = (TextView)mInflate.findViewById(R.id.signin_tv31);
        signinTv32 = (TextView)mInflate.findViewById(R.id.signin_tv32);
        signinTv33 = (TextView)mInflate.findViewById(R.id.signin_tv33);
        signinTv34 = (TextView)mInflate.findViewById(R.id.signin_tv34);
        signinTv35 = (TextView)mInflate.findViewById(R.id.signin_tv35);
        signinTv36 = (TextView)mInflate.findViewById(R.id.signin_tv36);
        signinTv37 = (TextView)mInflate.findViewById(R.id.signin_tv37);
        // The order of these adds defines the cell index used by setText: signinTv1 is index 0 and
        // signinTv37 is index 36.
        textViews.add(signinTv1);
        textViews.add(signinTv2);
        textViews.add(signinTv3);
        textViews.add(signinTv4);
        textViews.add(signinTv5);
        textViews.add(signinTv6);
        textViews.add(signinTv7);
        textViews.add(signinTv8);
        textViews.add(signinTv9);
        textViews.add(signinTv10);
        textViews.add(signinTv11);
        textViews.add(signinTv12);
        textViews.add(signinTv13);
        textViews.add(signinTv14);
        textViews.add(signinTv15);
        textViews.add(signinTv16);
        textViews.add(signinTv17);
        textViews.add(signinTv18);
        textViews.add(signinTv19);
        textViews.add(signinTv20);
        textViews.add(signinTv21);
        textViews.add(signinTv22);
        textViews.add(signinTv23);
        textViews.add(signinTv24);
        textViews.add(signinTv25);
        textViews.add(signinTv26);
        textViews.add(signinTv27);
        textViews.add(signinTv28);
        textViews.add(signinTv29);
        textViews.add(signinTv30);
        textViews.add(signinTv31);
        textViews.add(signinTv32);
        textViews.add(signinTv33);
        textViews.add(signinTv34);
        textViews.add(signinTv35);
        textViews.add(signinTv36);
        textViews.add(signinTv37);

        //今天日期
        int today = Calendar.getInstance().get(Calendar.DATE);
        // Weekday of the 1st, from 0 for Sunday to 6 for Saturday; it becomes the number of
        // leading blank cells.
        int firstDayInWeek = SignIn.getFirstDayInWeek();
        //当月的天数
        int currentMonthLastDay = getCurrentMonthLastDay();
        //日期以外的空白格数
        int lastlocation = 37 - currentMonthLastDay;

        // firstDayInWeek always lies in 0..6, so exactly one case matches, and each case passes
        // that value through as weekLocation. Example: a 31-day month starting on a Wednesday
        // gives lastlocation 6 and weekLocation 3.
        switch (firstDayInWeek+""){
            case "0":
                setText(lastlocation,0,currentMonthLastDay);
                break;
            case "1":
                setText(lastlocation,1,currentMonthLastDay);
                break;
            case "2":
                setText(lastlocation,2,currentMonthLastDay);
                break;
            case "3":
                setText(lastlocation,3,currentMonthLastDay);
                break;
            case "4":
                setText(lastlocation,4,currentMonthLastDay);
                break;
            case "5":
                setText(lastlocation,5,currentMonthLastDay);
                break;
            case "6":
                setText(lastlocation,6,currentMonthLastDay);
                break;
        }
        //画出今天
        if(setShowBg(today)){
            // signedDays is still empty while the constructor runs, so setShowBg returns true and
            // today's cell always gets this background. today - 1 is a valid index because today
            // never exceeds the month length.
            showTextViews.get(today - 1).setBackgroundResource(R.mipmap.tuoyuan);
        }

    }

    /**
     * 设置已经签到背景
     */
    public  void setAlreadySignInBg(){
        // Before the constructor fills showTextViews, nothing is painted. After that, each call
        // repaints all listed days, so a repeated day just paints the same cell again.
        if(showTextViews.size()!=0){
            //标记已经签到
            for (int i = 0; i < signedDays.size(); i++) {
                Integer day = signedDays.get(i);
                // Day d maps to index d-1; a day of 0, or one beyond the month length, throws
                // IndexOutOfBoundsException.
                showTextViews.get(day-1).setBackgroundResource(R.mipmap.jiaoyin);
            }
        }
    }

    /**
     * 匹配之前数据是否已经画出
     * @param day
     * @return
     */
    public boolean setShowBg(int day){
        // Returns false when signedDays contains day - 1 and true otherwise, including when the
        // list is empty. For example, with [4], day 5 gives false and day 4 gives true.
        for (int i = 0; i <signedDays.size(); i++) {
            if(signedDays.get(i)+1==day){
                return false;
            }
        }
        return true;
    }

    /**
     * 设置签到数据
     * @param lastlocation
     * @param weekLocation
     * @param currentMonthLastDay
     */
    private void setText(int lastlocation,int weekLocation,int currentMonthLastDay) {
        //把前面的设置空
        for (int i = weekLocation; i >0 ; i--) {
            // Blanks the weekLocation cells before the 1st; with weekLocation 3, these are indices
            // 0, 1 and 2.
            textViews.get(i-1).setText("");
        }
        // The trailing blanks number lastlocation - weekLocation and fill the end of the grid. For
        // a 31-day month starting on a Wednesday, that is 6 - 3 = 3 cells at indices 34, 35 and
        // 36. A 31-day month starting on a Saturday leaves 0 trailing blanks and uses all 37
        // cells.
        for (int i = lastlocation - weekLocation; i >0 ; i--) {
            textViews.get(textViews.size()-i).setText("");
        }
        int day=1;
        while (currentMonthLastDay > 0){
            // Days 1..n go into consecutive cells starting at weekLocation, so the last day lands
            // at index weekLocation + n - 1, which is at most 6 + 31 - 1 = 36.
            TextView textView = textViews.get(weekLocation);
            textView.setText(day+++"");
            showTextViews.add(textView);
            currentMonthLastDay--;
            weekLocation++;
        }
    }

    /**
     * 获取当前日期是星期几<br>
     *
     * @param time
     * @return
     */
    public static String dateToWeek(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = { "0", "1", "2", "3", "4", "5", "6" };
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet = null;
        try {
            datet = simpleDateFormat.parse(time);
            cal.setTime(datet);
        } catch (ParseException e) {
            // On a parse failure, cal keeps the current time, so the weekday of today is returned
            // instead.
            e.printStackTrace();
        }

        // Calendar numbers Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for
        // Saturday, used as the index into weekDays. For example, a Monday gives 2 - 1 = 1 and
        // returns "1".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0) {

            w = 0;
        }
        return weekDays[w];
    }

    /**
     * 获取当月第一天是星期几
     *
     * @return 0-6（0=星期天）
     */
    public static int getFirstDayInWeek() {
        // Setting day 1 keeps the current year and month, so only the weekday of this month's 1st
        // is read.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取当月的最后一天
     *
     * @return 最后一天的日期
     */
    public int getCurrentMonthLastDay() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        // roll changes only the day field and wraps within the same month, so stepping back from
        // day 1 lands on the month's last day; in a 30-day month this yields 30.
        cal.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 设置当月签到数据
     * [1,3,5,7,9]
     * @param count
     */
    public void setCheckedIn(List<Integer> count){
        // Entries are appended to any earlier ones rather than replacing them; a null list makes
        // addAll throw NullPointerException.
        signedDays.addAll(count);
        setAlreadySignInBg();
    }

    /**
     * 单独设置一个签到
     * @param day
     */
    public void setNewDate(int day){
        // Appends one day, then repaints every signed day, not only the new one.
        signedDays.add(day);
        setAlreadySignInBg();
    }
}
