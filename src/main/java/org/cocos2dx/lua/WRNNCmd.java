/*
 * Holds string constants for command codes: the S-prefixed codes and a few named keys are for
 * server messages, and the C-prefixed codes are for client requests. HundredSfs uses literal
 * strings rather than these constants, though some values match, such as S_001, S_2009 and C_2009.
 */
package org.cocos2dx.lua;

public class WRNNCmd {
	
	/**
	 * Receivers compare codes with String.equals, so two server commands that share a value cannot
	 * be told apart.
	 */
	public final static String SCMD_JOIN_ROOM_ERR = "S_002";
	public final static String SCMD_SHOW_TIPS = "S_001";       //游戏提示
	public final static String SCMD_ERR_CODE = "S_003";        //错误码
	public final static String SCMD_ONLINE = "S_004";          //玩家上线
	public final static String SCMD_SHOW_CARDS = "S_1005";     //显示玩家牌型
	public final static String SCMD_ENTER_ROOM = "S_S009";
	/**
	 * Unlike the other server codes, this key and SCMD_USER_EXIT are named keys without an S_
	 * prefix.
	 */
	public final static String SFS_USERINFO_UPDATES = "WRNN_USER_UPDATE";
	public final static String SCMD_LOGIN_SUC = "S_2007";
	public final static String SCMD_TIMER = "S_S001";
	public final static String SCMD_TICK_ROOM = "S_S003";
	public final static String SCMD_GAME_INFO = "S_2001";
	public final static String SCMD_ROOM_INFO = "S_2008";
	public final static String SCMD_READY = "S_2002";
	public final static String SCMD_USER_EXIT = "SCMD_USER_EXIT";
	public final static String SCMD_GET_HOST = "S_2003";
	public final static String SCMD_GETHOST_FAILD = "S_S005";
	public final static String SCMD_HOST_EFFECIT = "S_S004";
	public final static String SCMD_START_PAY = "S_S006";
	public final static String SCMD_PAY_FEEDBACK = "S_2004";
	public final static String SCMD_START = "S_S007";
	public final static String SCMD_SEND_CARDS = "S_S008";
	public final static String SCMD_GAME_RESULT = "S_S002";
	public final static String SCMD_N_MSG = "S_2005";       //小喇叭
	public final static String SCMD_APPEND_MONEY = "S_2006";
	public final static String SCMD_SPEAK = "S_2009";
	public final static String SCMD_HEART = "S_H001";
	
	public final static String SCMD_PAUSE_TIME = "S_S010";
	
	
	//CMD
	public final static String CCMD_QUICKENTER_ROOM = "C_1001";//快速加入房间
	public final static String CCMD_GET_ROOM_LIST = "C_1002";//获取房间列表
	public final static String CCMD_ADD_ROOM = "C_1003";//添加一个房间 gm
	public final static String CCMD_HEART = "C_1004";//心跳
	public final static String CCMD_SHOW_CARDS = "C_1005";//显示手牌
	public final static String CCMD_EXIT_ROOM = "C_1006";//退出房间
	public final static String CCMD_GAME_INFO = "C_2001";//获取游戏信息
	public final static String CCMD_READY = "C_2002";//玩家准备好了
	public final static String CCMD_GET_HOST = "C_2003";//玩家抢庄
	public final static String CCMD_CHIPIN = "C_2004";//玩家下注
	public final static String CCMD_N_MSG = "C_2005";//发小喇叭
	public final static String CCMD_APPEND_MONEY = "C_2006";//追加筹码
	public final static String CCMD_ROOM_INFO = "C_2008";//获取房间相关的信息
	/**
	 * Has the same value as the "C_2009" literal sent by chatMsg.
	 */
	public final static String CCMD_SPEAK = "C_2009";//交谈
	
	public final static String CCMD_ADMIN_SET = "C_3001";//管理员权限
}
