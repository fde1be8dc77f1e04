/*
 * Holds a labelled date range as strings, together with a value and extra text, and decides
 * whether the range has ended.
 */
package cn.ralvonex.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import cn.ralvonex.util.TimeUtils;

public final class DateRange implements Serializable{

	public String getEndTime(){
		return endTime;
	}
	
	public void setEndTime(String et){
		endTime = et;
	}
	
	public String getStartTime() {
		return startTime;
	}
	
	public void setStartTime(String st) {
		startTime = st;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setLabel( String label) {
		this.label = label;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	
	
	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**是否过期；开始或结束时间无法解析时视为过期
	 */
	public boolean isExpired() {
		// The start date is parsed only as a validity check and is never compared; when both dates
		// parse, the result is true once the current time is strictly after the end instant.
		boolean expire = true;
		Date bd = TimeUtils.parseDate(getStartTime(), TimeUtils.DATE_FORMAT);
		Date ed = TimeUtils.parseDate(getEndTime(), TimeUtils.DATE_FORMAT);
		if(bd != null && ed != null){
			Calendar now = Calendar.getInstance();
			now.setTime(new Date(System.currentTimeMillis()));
			Calendar end = Calendar.getInstance();
			end.setTime(ed);
			expire = now.after(end);
		}
		return expire;
	}
	
	private String startTime;
	private String endTime;
	private String label;
	private String value;
	private String extra;
}
