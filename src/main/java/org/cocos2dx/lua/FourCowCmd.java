/*
 * String command codes for the four-cow game protocol. C8116_ codes are client requests and S8116_
 * codes are server messages. Many request and reply pairs share a numeric suffix, e.g. CCMD_READY
 * C8116_202 and SCMD_READY S8116_202. Codes are grouped by role, not by number, so check the whole
 * class before choosing a new one.
 */
package org.cocos2dx.lua;

public class FourCowCmd {
	/**
	 * Server codes come in plain numbered form such as S8116_001, S-series form such as
	 * S8116_S001, one H-series heartbeat S8116_H001, and a 1000-range group.
	 */
	public final static String SCMD_ERR_CODE = "S8116_003";
	public final static String SCMD_SHOW_TIPS = "S8116_001";

	public final static String SCMD_TIMER = "S8116_S001";//// 定时发送信息

	public final static String CCMD_QUICKENTER_ROOM = "C8116_101"; // 快速加入房间[0:城镇低倍场 1:城镇低倍场 2:城镇低倍场](int)
	public final static String CCMD_GET_ROOM_LIST = "C8116_102";//// 获取桌椅信息
	public final static String CCMD_ADD_ROOM = "C8116_103";////加入房间
	public final static String CCMD_HEART = "C8116_104";//// 心跳包
	public final static String CCMD_EXIT_ROOM = "C8116_106";//// 请求离开房间
	/**
	 * The search code 211 sits out of numeric order among the client codes; its reply
	 * SCMD_SEARCH_ROOM uses the same suffix.
	 */
	public final static String CCMD_SEARCH_ROOM = "C8116_211";//// 查询房间[serverid]
	public final static String CCMD_READY = "C8116_202";//// 准备[i_startx]
	public final static String CCMD_GET_HOST = "C8116_203";//// 玩家上庄
	public final static String CCMD_N_MSG = "C8116_205";////// 刷新消息
	public final static String CCMD_APPEND_MONEY = "C8116_206";/////增加虚拟金币
	public final static String CCMD_ROOM_INFO = "C8116_208";//// 房间信息
	public final static String CCMD_DISMISS_OUT = "C8116_209";//// 玩家主动解散房间，开始表决
	public final static String CCMD_ACCEPT_EXIT_ROOM = "C8116_210";//// 选择是否解散房间
	public final static String CCMD_ADMIN_SET = "C8116_301";//// 参数设置
	public final static String CCMD_CHECK_IN_ROOM = "C8116_214";
	public final static String CCMD_CHAT_MSG = "C8116_215";
	public final static String CCMD_COMPARE_CARD = "C8116_217";
	public final static String CCMD_CHIPIN = "C8116_204";//// 请求下注
	
	public final static String CCMD_GAME_INFO = "C8116_201";//// 获取游戏信息->游戏信息
	public final static String CCMD_USER_UNLINE="C8116_219";// 请求离开房间
	public final static String CCMD_SEC_GET_RESULT="C8116_218";// 服务器去计算结果只发送表现(cmd[card 声,光反馈])
	

	
	/**
	 * Suffix pairs with the client codes above include GAME_INFO 201, READY 202, GET_HOST 203,
	 * N_MSG 205, APPEND_MONEY 206 and ROOM_INFO 208.
	 */
	public final static String SCMD_JOIN_ROOM_ERR = "S8116_002";//// 玩家加入有问题（玩家位置不对或者已经在机器人set列表里面了）
	public final static String SCMD_LOGIN_SUC = "S8116_207";
	public final static String SCMD_ROOM_INFO = "S8116_208";//// 房间信息
	public final static String SCMD_DISMISS_OUT = "S8116_209";//// 玩家主动解散表现
	public final static String SCMD_DISMISS_ROOM = "S8116_210";//// 显示等待表决的UIdismissRoom
	/**
	 * DISMISS_ROOM_SUCC 1007, START_GETCARD 1008 and GAME_OVER 1006 have no client code with the
	 * same suffix in this class.
	 */
	public final static String SCMD_DISMISS_ROOM_SUCC = "S8116_1007";//// 房间解散成功
	public final static String SCMD_PAUSE_TIME = "S8116_S010";//// 技能暂停状态发送时间1显示
	public final static String SCMD_SEARCH_ROOM = "S8116_211";//// 查询房间
	public final static String SCMD_ENTER_ROOM = "S8116_S009";//// 请求进桌
	/**
	 * This shares the value S8116_S010 with SCMD_PAUSE_TIME, so the two cannot be told apart by
	 * the code string alone.
	 */
	public final static String SCMD_EXIT_ROOM = "S8116_S010";//// 请求离开房间
	public final static String SCMD_HEART = "S8116_H001";//// 心跳包
	public final static String SCMD_START = "S8116_S007";//// 游戏开始,播放发牌动画
	public final static String SCMD_READY = "S8116_202";//// 玩家准备
	public final static String SCMD_SEND_CARDS = "S8116_S008";//// 刷新手牌
	public final static String SCMD_GET_HOST = "S8116_203";//// 当庄信息
	public final static String SCMD_TICK_ROOM = "S8116_S003";//// 刷新桌椅信息
	/**
	 * Pay feedback S8116_204 answers CCMD_CHIPIN C8116_204, even though the names differ.
	 */
	public final static String SCMD_PAY_FEEDBACK = "S8116_204";//// 下注反馈
	public final static String SCMD_HOST_EFFECIT = "S8116_S004";//// 下了没用的注会发庄,为庄家清空筹码栏
	public final static String SCMD_START_PAY = "S8116_S006";//// 开始下注
	public final static String SCMD_GETHOST_FAILD = "S8116_S005";//// 不空闲,开始请求上庄
	public final static String SCMD_START_GETCARD = "S8116_1008";//// 开始计算
	public final static String SCMD_GAME_RESULT = "S8116_S002";//// 显示结果
	public final static String SCMD_LIGHT_CARD = "S8116_500";//// 特殊牌反馈
	public final static String SCMD_ONLINE = "S8116_004";
	public final static String SCMD_GAME_OVER = "S8116_1006";//退出房间表现
	public final static String SCMD_N_MSG = "S8116_205";//刷新消息
	public final static String SCMD_APPEND_MONEY = "S8116_206";//增加金币
	public final static String SCMD_GAME_INFO = "S8116_201";//游戏信息
	public final static String SCMD_GET_USER_CARDS="S8116_213";
	public final static String SCMD_UPDATE_ONLINE="S8116_212";
	public final static String SCMD_CHECK_IN_ROOM = "S8116_214";
	public final static String SCMD_CHAT_MSG = "S8116_215";
	public final static String SCMD_COMPARE_CARD = "S8116_217";
	public final static String SCMD_SEC_GET_RESULT = "S8116_218";
	
	/**
	 * Pairs with SCMD_GET_USER_CARDS S8116_213, and the next-card codes below pair on 216.
	 */
	public final static String CCMD_GET_USER_CARDS="C8116_213";
	
	public final static String CCMD_NEXT_CARD="C8116_216";
	public final static String SCMD_NEXT_CARD="S8116_216";
}
