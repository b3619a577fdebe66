package com.fenrinor.manyi.server.Bean;

/**
 * Body data of the user. Every field is a primitive or a string, because the whole object is also
 * sent as form fields.
 */
public class FitnessInfo {
	/**
	 * Field names double as form parameter names through toParamMap, so renaming one changes what
	 * the server receives. Unset ints go out as 0.
	 */
	String nickname;
	int sex;
	int age;
	int height;
	int now_weight;
	int target_weight;
	int speed;
	int target_calorie;
	int max_calorie;
	String project_title;

	public String getNickname() {
		return nickname;
	}

	/**
	 * sex has only a setter and nickname only a getter.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getNowWeight() {
		return now_weight;
	}

	public void setNowWeight(int now_weight) {
		this.now_weight = now_weight;
	}

	public int getTargetWeight() {
		return target_weight;
	}

	public void setTargetWeight(int target_weight) {
		this.target_weight = target_weight;
	}

	/**
	 * 0, 1 or 2.
	 */
	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getTarget_calorie() {
		return target_calorie;
	}

	public int getMax_calorie() {
		return max_calorie;
	}

	public String getProject_title() {
		return project_title;
	}

}
