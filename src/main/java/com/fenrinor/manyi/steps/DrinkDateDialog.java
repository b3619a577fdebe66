/*
 * Bottom-anchored dialog with an hour wheel covering the whole day and a cyclic minute wheel in
 * five-minute steps, both preset to the current time. The two wheels share one scroll listener,
 * and the layout's placeholder view is hidden. The cancel and confirm buttons get listener objects
 * that are passed this dialog, and callers supply a ChangeListener whose onChange takes an hour
 * and a minute.
 */
package com.fenrinor.manyi.steps;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.wxr.wheelview.OnWheelScrollListener;
import com.fenrinor.manyi.wxr.wheelview.WheelView;
import com.fenrinor.manyi.wxr.wheelview.adapter.NumericWheelAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DrinkDateDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    //系统时间字符串
    private String dateString; 
    //系统时间各字段存储
    private int[] dateParts;  

    //选择器引用
    WheelView hourWheel;	
    WheelView minuteWheel;	
    View placeholderView;
    
    ChangeListener listener;
    
    public static interface ChangeListener {
    	void onChange(int hour,int minute);
    }
    
    public void setChangeListener(ChangeListener listener) {
    	this.listener = listener;
    }
    
    public DrinkDateDialog(Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        //本地日期
		Date date = new Date(); 
		// The pattern is fixed-width, so the hour is characters 8-10 of the result and the minute
		// is characters 10-12.
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss"); 
		dateString = df.format(date);
		//拆分日期信息到dateParts
		dateParts = new int[6];  
		dateParts[0] = Integer.valueOf(dateString.substring(0, 4));//年 
		dateParts[1] = Integer.valueOf(dateString.substring(4, 6));//月 
		dateParts[2] = Integer.valueOf(dateString.substring(6, 8));//日 
		dateParts[3] = Integer.valueOf(dateString.substring(8, 10));//时 
		dateParts[4] = Integer.valueOf(dateString.substring(10, 12));//分 
		dateParts[5] = Integer.valueOf(dateString.substring(12, 14));//秒
		
        inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(R.layout.dialog_select_time, null);
        contentView.findViewById(R.id.f_date_select_cancel).setOnClickListener(new DrinkDateCancelListener(this));
        contentView.findViewById(R.id.f_date_select_confirm).setOnClickListener(new DrinkDateConfirmListener(this));
        //初始化样式选择器
		hourWheel = (WheelView)contentView.findViewById(R.id.f_date_select_hour_wheel);
		minuteWheel = (WheelView)contentView.findViewById(R.id.f_date_select_minute_wheel);
		placeholderView = contentView.findViewById(R.id.f_date_select_placeholder);
		// INVISIBLE rather than GONE, so the placeholder keeps its space in the layout while
		// showing nothing.
		placeholderView.setVisibility(View.INVISIBLE);
		//小时选择器
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this.context, 00, 23, "%02d");
		hourAdapter.setLabel("时");
		hourAdapter.setPreLabel("                 ");
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(true);
		// wheelScrollListener is set by a field initializer, which runs before this constructor
		// body, so it is already non-null here.
		hourWheel.addScrollingListener(wheelScrollListener);
		//分钟选择器 
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(this.context, 00, 55, "%02d");
		minuteAdapter.setLabel("分");
		minuteAdapter.setGrowthValue(5);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.addScrollingListener(wheelScrollListener);
		
		// The index equals the hour because the wheel starts at 0; e.g. 14:37 selects item 14.
		hourWheel.setCurrentItem(dateParts[3]);
		// The minute wheel steps by five, so minute 37 selects index 7 ("35").
		minuteWheel.setCurrentItem(dateParts[4] / 5);
		
		hourWheel.setVisibleItems(5);
		minuteWheel.setVisibleItems(5);

		setContentView(contentView);	
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mydialog);
	}
    

   
    /**
     * Built with a reference to this dialog and shared by both the hour and minute wheels.
     */
    OnWheelScrollListener wheelScrollListener = new DrinkTimeScrollListener(this);


    
    
    

}
