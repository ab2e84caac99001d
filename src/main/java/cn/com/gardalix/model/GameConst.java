/*
 * Constants for the SixCow game: round states 0 to 5, a static JDBC Connection that stays null
 * until something assigns it, room, lobby and group names, and limits.
 */
package cn.com.gardalix.model;

import java.sql.Connection;

public class GameConst {
	public static final int STATE_0 = 0;// 0:等待
	public static final int STATE_1 = 1;// 1:状态下注
	public static final int STATE_2 = 2;// 2:状态停止下注
	public static final int STATE_3 = 3;// 3:状态结果显示
	public static final int STATE_4 = 4;// 4:详解胜利原因
	public static final int STATE_5 = 5;// 5:重置
	public static Connection CONN=null;
	public static final String GAME_GROUP_HEAD="SixCow";
	public static final String GAME_ROOM="GameRoomSixCow";
	public static final String GAME_LOBBY="GameLobbySixCow";
	public static final String GAME_GROUP="GameGroupSixCow";
	/**
	 * These resolve to "SixCow_0", "SixCow_1" and "SixCow_2", and R_T_ARR holds them in that
	 * order.
	 */
	public static final String R_T0=GAME_GROUP_HEAD+"_0";
	public static final String R_T1=GAME_GROUP_HEAD+"_1";
	public static final String R_T2=GAME_GROUP_HEAD+"_2";
	public static final String[] R_T_ARR=new String[]{R_T0,R_T1,R_T2};
	public static final int MAX=14;
	public static final int ROOM_USER_MAX=4;
	public static final String KEY_CODE="KYPJ_SIX_COW";
	
}
