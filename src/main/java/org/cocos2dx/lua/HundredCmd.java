/*
 * Codes for the hundred-player game protocol. They mix underscore-style S_ and C_ codes, CG and SG
 * codes, and SFS update keys such as S_005_1. Within the CG and SG group, requests and replies
 * share numbers (CG002 and SG002). The S_ and C_ codes only sometimes do: C_001 is a bet request,
 * while S_001 shows tips.
 */
package org.cocos2dx.lua;

public class HundredCmd
{
	public final static String SCMD_ERR_CODE = "S_007";
	public final static String SCMD_SHOW_TIPS = "S_001";

	public final static String SCMD_TIMER = "S_003";// -定时发送信息
	public final static String SCMD_ONLINE = "S_017";// 人数和服務器在線數量
	public final static String SCMD_START = "S_004";// -游戏开始发送倒计时,和押注状态
	public final static String SCMD_GAME_INFO = "S_005";// -游戏信息json(虚拟座位信息)
	public final static String SCMD_GAME_RESULT = "S_006";// -全部算完后的结果(单人的和总的映结果)
	public final static String SCMD_NEXT_START = "S_008";// -请求下一把开始
	public final static String SCMD_JOIN_ROOM_ERR = "S_002";// -玩家加入有问题（玩家位置不对或者已经在机器人set列表里面了）
	public final static String SCMD_SEND_PLAYID = "S_010";// -把服务器id放回给客户端
	public final static String SCMD_SHOW_RESULT = "S_011";// -0获取结果
	public final static String SCMD_LOGIN_SUC = "S_023";// 登录成功

	public final static String SG_UPDATE_ROOM_LIST = "SG016";
	
	public final static String SG_GET_HISTORY = "SG007";
	public final static String SG_GET_GAME_INFO = "SG001";
	public final static String SG_TIMER = "SG010";// CMD_TIMER
	public final static String SG_BET_NOTICE = "SG014";// 下注通知
	public final static String SG_UPDATE_HOST = "SG015";// 上庄通知
	public final static String SG_SHOW_RESLUT = "SG005";// 显示结果
	public final static String SG_EIXT_ROOM = "SG011";// 退出房间
	public final static String SG_UPDATE_USER_INFO = "SG009";

	public static final String SFS_ROOM_STATE = "SG020";
	/**
	 * The SFS keys extend SCMD_GAME_INFO's S_005 with suffixes _1, _2 and _3.
	 */
	public static final String SFS_EXIT_ROOM = "S_005_3";
	public final static String SFS_USERINFO_UPDATES = "S_005_1";
	public final static String SFS_ROOM_UPDATES = "S_005_2";

	public final static String CCMD_LEAVE_ROOM = "C_021";//退出房间
	/**
	 * Unlike its neighbours, this holds the field name "scode", not a command code.
	 */
	public final static String CCMD_KEY = "scode";

	public final static String CCMD_CHIPIN = "C_001";//// 请求下注
	public final static String CCMD_HEART = "C_003";//// 心跳包
	public final static String CCMD_HOST_CTRL = "C_004";//// 申请或下庄[0,其他下庄,1申请上庄]
	public final static String CCMD_GAME_INFO = "C_002";//// 信息列表(上庄列表)
	public final static String CCMD_ADMIN_SET = "C_005";//// 参数设置
	/**
	 * The trend-chart request C_006 is answered by SCMD_DATALIST S_018, not by a code with the
	 * same number.
	 */
	public final static String CCMD_DATALIST = "C_006";////// 走势图
	
	public final static String CCMD_LICENSE = "C_LICENSE";//发送註冊信息
	public final static String SCMD_LICENSE = "S_LICENSE";//反馈
	public final static String SCMD_SHOW_HISTORY = "S_021";////// 走势图
	public final static String CCMD_AUTOHOST = "C_020";//// 自动上庄请求,状态[0|1]

	public final static String SCMD_SPEAK = "S_2009";
	public final static String CCMD_SPEAK = "C_2009";

	/**
	 * Rank list 019, auto-host 020 and speak 2009 keep the same number on both the C_ and S_
	 * sides.
	 */
	public final static String CCMD_RANKLIST = "C_019";//获取排行榜
	public final static String SCMD_RANKLIST = "S_019";//反馈排行榜M
	public final static String SCMD_AUTOHOST = "S_020";// 自动上庄反馈
	public final static String SCMD_UPDATE_LIST = "S_015";// 状态的信息发放下线时请求

	public final static String SCMD_DATALIST = "S_018";//////走势图返回

	public final static String SCMD_PAY_OK = "S_014";
	public final static String SCMD_APPLAY_FAILD = "S_013";
	public final static String SCMD_PAY_FAILD = "S_012";
	public final static String SCMD_DOWN_HOST = "S_016";

	/**
	 * These strings reuse HallCmd values with other meanings: password change is CG019 here but
	 * CG008 there, and SG016 is SG_EXTEND_MSG there. The context a code arrives in therefore
	 * decides what it means.
	 */
	public static final String CG_CHANGE_PWD = "CG019";
	public static final String SG_CHANGE_PWD = "SG019";

	public final static String CG_GET_GAME_INFO = "CG001";
	public final static String CG_GET_HISTORY = "CG007";
	public final static String CG_EIXT_ROOM = "CG011";// 退出房间

	public final static String CG_JOIN_ROOM = "CG002";
	public final static String SG_JOIN_ROOM = "SG002";// CMD_JOIN_ROOM加入房间
	public final static String CG_GET_ROOM_INFO = "CG003";
	public final static String SG_GET_ROOM_INFO = "SG003";// get_current_roomconfig
	public final static String CG_HEART = "CG012";
	public final static String SG_HEART = "SG012";// CMD_HEART
	public final static String CG_BET = "CG004";
	public final static String SG_BET = "SG004";// send_chip_info[1|0]
	public final static String CG_APPLY_HOST = "CG008";
	public final static String SG_APPLY_HOST = "SG008";// apply_the_host
	public final static String CG_GET_HOST = "CG006";
	public final static String SG_GET_HOST = "SG006";// obtain_the_host
}
