package com.fenrinor.manyi.server.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Goal record; image is the prefix of a drawable name, completed by sort.
 */
public class Goal implements Parcelable {
	int id;
	String image;
	int sort;
	int is_read;
	String title;
	String tips;
	String tip_value;

	/**
	 * Writes in a fixed order: id, image, sort, is_read, title, tips, tip_value. createFromParcel
	 * must read in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(image);
		dest.writeInt(sort);
		dest.writeInt(is_read);
		dest.writeString(title);
		dest.writeString(tips);
		dest.writeString(tip_value);
	}

	public static final Creator<Goal> CREATOR = new Creator<Goal>() {

		@Override
		public Goal[] newArray(int size) {
			return new Goal[size];
		}

		@Override
		public Goal createFromParcel(Parcel source) {
			// Reads in the same order as writeToParcel. Adding a field to one but not the other
			// would shift every later value.
			Goal goal = new Goal();
			goal.id = source.readInt();
			goal.image = source.readString();
			goal.sort = source.readInt();
			goal.is_read = source.readInt();
			goal.title = source.readString();
			goal.tips = source.readString();
			goal.tip_value = source.readString();
			return goal;
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getSort() {
		return sort;
	}

	/**
	 * 0 means unread.
	 */
	public int getIs_read() {
		return is_read;
	}

	public String getTitle() {
		return title;
	}

	public String getTips() {
		return tips;
	}

	public String getTip_value() {
		return tip_value;
	}

}
