/*
 * Process-wide, in-memory records of bought cartoon ids, bought cartoons and collected cartoons,
 * held in static collections that nothing here persists. The lists compare entries with
 * Cartoon.equals. The getters return the live lists, so a caller's edits change the shared state.
 */
package com.fenrinor.manyi.utils;

import com.fenrinor.manyi.server.Bean.Cartoon;

import java.util.ArrayList;
import java.util.HashSet;

public class CartoonPicHelper{
	private static HashSet<String> boughtModels = new HashSet<String>();
	static ArrayList<Cartoon> buyList = new ArrayList<Cartoon>();
	static ArrayList<Cartoon> collectList = new ArrayList<Cartoon>();

	public static boolean isBuy(String cartoonId) {
		return boughtModels.contains(cartoonId);
	}

	public static boolean buy(String cartoonId) {
		// HashSet.add returns false for an id already present, so only the first purchase of an id
		// returns true.
		return boughtModels.add(cartoonId);
	}

	public static boolean buyCartoon(Cartoon cartoon) {
		boolean result = false;
		if (!buyList.contains(cartoon)) {
			result = true;
			buyList.add(cartoon);
		}
		return result;
	}

	public static ArrayList<Cartoon> getBuyList() {
		return buyList;
	}

	public static void clearBuyList() {
		buyList.clear();
	}

	public static boolean collect(Cartoon cartoon) {
		boolean result = false;
		// Toggles the cartoon: a second call removes it and returns false.
		if (collectList.contains(cartoon)) {
			collectList.remove(cartoon);
		} else {
			result = true;
			collectList.add(cartoon);
		}
		return result;
	}

	public static boolean isCollect(Cartoon cartoon) {
		return collectList.contains(cartoon);
	}

	public static ArrayList<Cartoon> getCollectList() {
		return collectList;
	}

	public static void clearCollectList() {
		collectList.clear();
	}
}
