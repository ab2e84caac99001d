/*
 * Lobby protocol codes: CG codes are client requests and SG codes are server messages. Each CG
 * code here has an SG partner with the same number, e.g. CG_CHANGE_PWD CG008 is answered by SG008.
 */
package org.cocos2dx.lua;

public class HallCmd
{
	public final static String CG_HALL_BINDCODE="CG044";////绑定邀请码
	public final static String SG_HALL_BINDCODE="SG044";
	
	public final static String CG_HALL_CHECKCODE="CG043";//查询邀请码
	public final static String SG_HALL_CHECKCODE="SG043";
	

	public final static String CG_HALL_USEGIFT = "CG062";
	public final static String SG_HALL_USEGIFT = "SG062";////// 使用礼包
	
	public final static String CG_HALL_EVENT="CG030";//命令后面代表功能，在SFSConstant
	public final static String SG_HALL_EVENT="SG030";
	
	public final static String CG_INIT_GAME = "CG004";////// 获取列表信息
	public final static String SG_INIT_GAME = "SG004"; // CMD_LOAD_GAME_LIST

	public final static String CG_SET_USER_INFO = "CG007";////// 设置用户信息到大厅
	public final static String SG_SET_USER_INFO = "SG007";

	public final static String CG_CHANGE_PWD = "CG008";////// 修改大厅密码请求
	public final static String SG_CHANGE_PWD = "SG008";

	public final static String CG_GAME_NOTICE = "CG009";////// 获取公告信息
	public final static String SG_GAME_NOTICE = "SG009";

	/**
	 * SG005, SG006, SG041 and SG017 come from the server with no CG request in this class.
	 */
	public final static String SG_HALL_SCROLL_MSG = "SG005";////// 显示大厅滚动消息

	public final static String SG_USER_INFO_UPDATE = "SG006";////// 用户信息更新
	
	public final static String CG_GAME_RANK = "CG010";////// 获取排行數據
	public final static String SG_GAME_RANK = "SG010";

	public final static String CG_GAME_SIGN = "CG011";////// 报名竞技场
	public final static String SG_GAME_SIGN = "SG011";

	public final static String CG_CUSTOMER = "CG012";////// 获取客服信息
	public final static String SG_CUSTOMER = "SG012";

	public final static String CG_CHANGE_APPLY = "CG014";////// 上下级转移申请
	public final static String SG_CHANGE_APPLY = "SG014";

	public final static String CG_CHANGE_BANK = "CG015";////// 银行存取提交请求-存款/取款
	public final static String SG_CHANGE_BANK = "SG015";

	public final static String CG_EXTEND_MSG = "CG016";////// 提交扩展请求-提交推广号碼/取绵
	public final static String SG_EXTEND_MSG = "SG016";
	

	public final static String SG_HALL_UPDATEGOLD = "SG041";////// 更新金币

	public final static String SG_LOGIN_SUC = "SG017";////// 登陆成功

	public final static String CG_SIGN = "CG018";////// 周活动签到
	public final static String SG_SIGN = "SG018";////// 周活动签到

	/**
	 * CG013 sits after CG018 because constants are grouped by feature, not by number, so check
	 * every code before adding one.
	 */
	public final static String CG_CHANGE_REMARK = "CG013";////// 修改备注标注
	public final static String SG_CHANGE_REMARK = "SG013";

	public final static String CG_HALL_JUMP = "CG040";
	public final static String SG_HALL_JUMP = "SG040";

	public final static String CG_SHOP_GOODS = "CG022";////// 刷新商城数据
	public final static String SG_SHOP_GOODS = "SG022";

	public final static String CG_BUY_ITEM = "CG023";////// 商城购买
	public final static String SG_BUY_ITEM = "SG023";

	public final static String CG_CARD_RECHARGE = "CG024";////// 房卡获取请求-充值成功
	public final static String SG_CARD_RECHARGE = "SG024";
	
	public final static String CG_BAG_LIST = "CG026";////// 获取背包信息请求
	public final static String SG_BAG_LIST = "SG026";
	
	/**
	 * Alipay and WeChat recharge use the adjacent numbers 028 and 029.
	 */
	public final static String CG_ZPAY_ONLINE_RECHARGE = "CG028";///////请求支付宝充值
	public final static String SG_ZPAY_ONLINE_RECHARGE = "SG028";

	public final static String CG_WCHAT_ONLINE_RECHARGE = "CG029";///////请求微信充值
	public final static String SG_WCHAT_ONLINE_RECHARGE ="SG029";
	
	public final static String CG_GET_PROPS_INFO = "CG027";///道具信息---主界面的礼包
	public final static String SG_GET_PROPS_INFO ="SG027";
	
	public final static String CG_GET_RECHARGE_VALUES = "CG021";///获取充值金额信息
	public final static String SG_GET_RECHARGE_VALUES = "SG021";
	
	public final static String CG_GOLD_DIAMOND="CG025";///兑换钻石
	public final static String SG_GOLD_DIAMOND="SG025";
	
    public final static String CG_DIAMOND_TO_GOLD_RATE="CG020";///比例
    public final static String SG_DIAMOND_TO_GOLD_RATE="SG020";
}
