package com.fenrinor.manyi.server.Bean;

import java.util.List;

/**
 * Food record; pid is the parent food's id (0 for a root). qyt, the selection flag and the child
 * list are kept on the client only.
 */
public class Food {
	int id;
	int pid;
	String name;
	String image;
	String maund;
	int qyt;
	/**
	 * transient makes Gson skip these fields, so a parsed Food has isSelected false and
	 * subFoodList null until set.
	 */
	transient boolean isSelected;
	transient List<Food> subFoodList;

	public int getId() {
		return id;
	}

	public int getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getMaund() {
		return maund;
	}

	public int getQyt() {
		return qyt;
	}

	public void setQyt(int qyt) {
		this.qyt = qyt;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public List<Food> getSubFoodList() {
		return subFoodList;
	}

	public void setSubFoodList(List<Food> subFoodList) {
		this.subFoodList = subFoodList;
	}

}
