/*
 * String keys that name per-user variables; GOLD's value is upper-case "GOLD", unlike the other
 * lower- or camel-case keys.
 */
package cn.com.gardalix.model;

public class UserVar {
	public static final String UNAME="uname";
	public static final String NICK="nick";
	public static final String DBID="dbid";
	public static final String CHAIR_NUM="hallChair";
	public static final String HEAD="head";
	public static final String GOLD="GOLD";
	public static final String ALL="allMoney";
	public static final String PAY_STATE="payState";
	public static final String STATE="state";
}
