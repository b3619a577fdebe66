/*
 * Lazily created singleton that holds fixed membership and coin-package strings. For each book id
 * from 6 to 22 it also keeps a list of string values in cartoonsById. The lists start from the
 * built-in arrays and can be replaced with server JSON through initCartoonInfo and setCartoonData,
 * which only overwrite ids already present. setCartoonInfo selects the current book, storing its
 * number in curBookId and its list in curCartoonData.
 */
package com.fenrinor.manyi;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ManyiData {
	public String[] vipStr = { "超级会员", "尊贵会员" };
	public String[] vipPrice = { "10", "15" };
	public String[] vipDetail = { "超级会员,每天登陆赠送5医币，可以购买外科漫画内容",
			"尊贵会员,每天登陆赠送10医币,可以购买内科漫画内容" };
	public String[] toolName = { "100医币", "200医币", "300医币", "400医币", "500医币",
			"600医币" };
	public String[] vipPhoneNumber = { "1065500000", "1065500000" };
	public String[] vipContentNumber = { "10#001", "16#001" };
	public String[] toolPrice = { "10" };
	public String[] toolCoin = { "100" };
	public String[] toolDetail = { "100医币10元" };
	private static ManyiData instance;
	/**
	 * Keys are decimal id strings; the constructor registers 17 of them, and no method here adds
	 * new keys.
	 */
	Map<String, String[]> cartoonsById = new HashMap<String, String[]>();
	String[] levels6 = { "0", "0", "0", "0", "0", "0", "3", "4", "5", "5", "6",
			"6" };
	String[] levels7 = { "0", "0", "0", "0", "0", "0", "0", "3", "3", "4",
			"5", "6", "6" };
	String[] levels8 = { "0", "0", "0", "0", "0", "0", "0", "4", "5", "5", "6" };
	String[] levels9 = { "0", "0", "0", "3", "4" };
	String[] levels10 = { "0", "0", "0", "0", "3", "3", "4" };
	String[] levels11 = { "0", "0", "0", "0", "0", "4", "4", "0", "6" };
	String[] levels12 = { "0", "0", "0", "3", "3", "4" };
	String[] levels13 = { "0", "0", "0", "3", "4", "5" };
	String[] levels14 = { "0", "0", "0", "0", "0", "3", "4", "5", "6" };
	String[] levels15 = { "0", "0", "0", "0", "0", "4", "5", "5", "6", "6",
			"6", "6" };
	String[] levels16 = { "0", "0", "0", "0", "0", "0", "3", "3", "4", "5", "6" };
	String[] levels17 = { "0", "0", "0", "0", "3", "4", "5", "6" };
	String[] levels18 = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
			"0", "0", "0", "3", "3", "3", "4", "5", "5", "6", "6", "6", "6" };
	String[] levels19 = { "0", "0", "0", "0", "0", "0", "3", "4", "5", "5",
			"5", "5", "6", "6", "6" };
	String[] levels20 = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
			"3", "3", "4", "5", "6", "6", "6" };
	String[] levels21 = { "0", "0", "0", "0", "0", "0", "4", "5", "6", "6",
			"6" };
	String[] levels22 = { "0", "0", "0", "0", "0", "0", "3", "4", "5", "5",
			"6", "6", "6" };
	public int curBookId;
	public String[] curCartoonData;

	public boolean isWaike(int i) {
		if (i == 12 || i == 17 || i == 19) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isneiKe(int i) {
		if (i == 6 || i == 7 || i == 8 || i == 9 || i == 13 || i == 14
				|| i == 15 || i == 16 || i == 18 || i == 21 || i == 22) {
			return true;
		} else {
			return false;
		}

	}

	ManyiData() {
		cartoonsById.put("6", levels6);
		cartoonsById.put("7", levels7);
		cartoonsById.put("8", levels8);
		cartoonsById.put("9", levels9);
		cartoonsById.put("10", levels10);
		cartoonsById.put("11", levels11);
		cartoonsById.put("12", levels12);
		cartoonsById.put("13", levels13);
		cartoonsById.put("14", levels14);
		cartoonsById.put("15", levels15);
		cartoonsById.put("16", levels16);
		cartoonsById.put("17", levels17);
		cartoonsById.put("18", levels18);
		cartoonsById.put("19", levels19);
		cartoonsById.put("20", levels20);
		cartoonsById.put("21", levels21);
		cartoonsById.put("22", levels22);
	}

	/**
	 * The first call builds the instance, whose constructor fills cartoonsById.
	 */
	public static ManyiData getInstance() {
		if (instance == null) {
			instance = new ManyiData();
		}

		return instance;
	}

	public void setCartoonInfo(String index) {
		// A non-numeric index throws NumberFormatException; an unknown id still sets curBookId but
		// leaves curCartoonData null.
		curBookId = Integer.parseInt(index);
		Log.v("", "index:" + curBookId);
		curCartoonData = cartoonsById.get(index);
	}

	public void initCartoonInfo(JSONArray cartoonArray) {
		// A JSONException on one element is printed and the loop moves on to the next element.
		for (int i = 0; i < cartoonArray.length(); i++) {
			try {
				String info = cartoonArray.getString(i);
				setCartoonData(info.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setCartoonData(String infoStr) {
		Log.v("manyi", "info:" + infoStr);
		// Expects "id#v1,v2,...": for "9#0,0,3" the list for key "9" becomes ["0","0","3"]. Ids
		// not already in the map are ignored. A known id with nothing after '#', or with no '#',
		// throws ArrayIndexOutOfBoundsException at info[1].
		String[] info = infoStr.split("#");

		if (cartoonsById.containsKey(info[0])) {
			cartoonsById.put(info[0], info[1].split(","));
		}
	}
}
