/*
 * Key names for room variables, with integer codes for room type and host type and a cap of 20 on
 * the room count.
 */
package cn.com.gardalix.model;

public class RoomVar {

	public static final String ROOM_ID="r_id";
	public static final String ROOM_PWD="pwd";
	public static final String R_TYPE="r_type";
	public static final String R_TIME="r_time";
	public static final String H_TYPE="h_type";
	public static final String SINGLE_MAX="singleMax";
	public static final String STATE="state";
	
	public static final int R_TYPE_0=0;
	public static final int R_TYPE_1=1;
	public static final int R_TYPE_2=2;
	
	
	public static final int H_TYPE_0=0;//扎根
	public static final int H_TYPE_1=1;//金币
	public static final int H_TYPE_2=2;//钻石
	
	public static final int MAX_ROOM_COUNT=20;
}
