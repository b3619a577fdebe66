/*
 * Bottom-anchored dialog for picking an hour and a five-minute step within today, up to the
 * current hour. The constructor reads the current time twice: once as a yyyyMMddHHmmss string
 * split into dateParts, and once through Calendar and an HH formatter. It then builds three
 * wheels: a disabled one-item year wheel that only displays today's date, an hour wheel from 0 to
 * the current hour, and a cyclic minute wheel. The cancel and confirm buttons get listener objects
 * that are handed this dialog, and callers supply a ChangeListener whose onChange takes an hour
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerDialog extends Dialog {
    private Context context; 	//上下文
    private LayoutInflater inflater;
    private View contentView;
    //系统时间字符串
    private String dateString; 
    //系统时间各字段存储
    private int[] dateParts; 

    int year;
    
    private int month;
    //选择器引用
    WheelView yearWheel;	
    WheelView hourWheel;	
    WheelView minuteWheel;	
    
    ChangeListener listener;
    
    public static interface ChangeListener {
    	void onChange(int hour,int minute);
    }
    
    public void setChangeListener(ChangeListener listener) {
    	this.listener = listener;
    }
    
    public DatePickerDialog(Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
		Date date = new Date(); 
		// The pattern is fixed-width, so each field sits at known offsets: year 0-4, month 4-6,
		// day 6-8, hour 8-10, minute 10-12, second 12-14.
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
        contentView = inflater.inflate(R.layout.dialog_select_date, null);
        contentView.findViewById(R.id.f_date_select_cancel).setOnClickListener(new DatePickerCancelListener(this));
        contentView.findViewById(R.id.f_date_select_confirm).setOnClickListener(new DatePickerConfirmListener(this));
        //初始化样式选择器
		yearWheel = (WheelView)contentView.findViewById(R.id.f_date_select_year_wheel);
		hourWheel = (WheelView)contentView.findViewById(R.id.f_date_select_hour_wheel);
		minuteWheel = (WheelView)contentView.findViewById(R.id.f_date_select_minute_wheel);
		//本地时间
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH)+1;
		int day = calendar.get(Calendar.DATE);
		SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.CHINESE);  
        String hourString = formatter.format(new Date());  
        int hour = Integer.parseInt(hourString);
		//年份选择器
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this.context, year, year);
		yearAdapter.setPreLabel("今天");
		yearAdapter.setLabel("年"+String.format("%02d", month)+"月"+ String.format("%02d", day) + "日");
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(false);
		yearWheel.setEnabled(false);	
		//小时选择器
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this.context, 00, hour, "%02d");
		hourAdapter.setLabel("时");
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(true);
		//分钟选择器 
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(this.context, 00, 55, "%02d");
		minuteAdapter.setLabel("分");
		minuteAdapter.setGrowthValue(5);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);

		// Both readings come from the same clock moments apart, so this index is normally 0, the
		// wheel's only item.
		yearWheel.setCurrentItem(dateParts[0]-year);
		// The wheel starts at 0, so the index equals the hour; this selects the last item, the
		// current hour.
		hourWheel.setCurrentItem(dateParts[3]);
		// The minute wheel steps by five, so minute 37 selects index 7 ("35").
		minuteWheel.setCurrentItem(dateParts[4] / 5);
		
		yearWheel.setVisibleItems(5);
		hourWheel.setVisibleItems(5);
		minuteWheel.setVisibleItems(5);

		setContentView(contentView);	
		// The gravity and animation are set on the dialog's window, which pins the dialog to the
		// bottom of the screen.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mydialog);
	}
    
   
    /**
     * Field initializers run before the constructor body, so this listener already exists during
     * construction; it is built with a reference to this dialog.
     */
    OnWheelScrollListener wheelScrollListener = new DatePickerScrollListener(this);

    
    
    

}
