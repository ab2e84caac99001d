/*
 * Covers HundredSfs the way the FourCow tests cover their bridge: connection phases, requests as
 * the server records them, and each server command as Lua receives it. Some arrays reach Lua as
 * their list text, such as payCode and S_015's arrays, while others are numbered per array to that
 * array's own length. User and room variable changes are posted as S_005_1, S_005_2 and SG020, and
 * a result whose card string holds fewer than five cards posts nothing.
 */
package org.cocos2dx.lua;

import java.util.List;

import org.junit.Test;

import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;

public class HundredSfsTest extends BridgeTestSupport {

	@Test
	public void connectsLogsInJoinsAndLosesTheConnection() throws Exception {
		connectAndLogin(HundredSfs::connectSfs, HundredSfs::login, HundredSfs::distoryCommunication);
		send("roomJoin", "room", gameRoom);
		// Unlike FourCowSfs, this JOIN_ROOM carries no uid.
		assertLua("{cmd:'JOIN_ROOM'}");
		reconnectAndLose(HundredSfs::connectSfs, HundredSfs::distoryCommunication);
	}

	@Test
	public void requestsReachTheServerAsBuilt() throws Exception {
		join(HundredSfs::connectSfs, HundredSfs::login, gameRoom);
		HundredSfs.initGame();
		assertRequest("C_002 {} in GameRoom");
		HundredSfs.bet(200, 1, 500);
		// 200 sent as a byte becomes 200 - 256 = -56.
		assertRequest("C_001 {index=Byte:-56, money=Integer:500, payIndex=Byte:1} in GameRoom");
		HundredSfs.getRankList();
		assertRequest("C_019 {} in GameRoom");
		HundredSfs.applyHost(0);
		assertRequest("C_004 {type=Byte:0} in GameRoom");
		HundredSfs.leaveCurrRoom();
		assertRequest("C_021 null in GameRoom");
		HundredSfs.chatMsg("hi", 2);
		assertRequest("C_2009 {txt=String:hi, type=Integer:2} in GameRoom");

		server.close();
		assertLua("{cmd:'CONNECTION_LOST',id:1}");
		HundredSfs.chatMsg("hi", 2);
		// A request made after the loss reports CONNECTION_LOST to Lua again.
		assertLua("{cmd:'CONNECTION_LOST',id:1}");
	}

	@Test
	public void serverMessagesReachLuaAsBuilt() throws Exception {
		join(HundredSfs::connectSfs, HundredSfs::login, gameRoom);
		message("S_005", "ucount", 9, "state", (byte) 1, "less", 30L, "round", 2, "hdbid", 12, "maxRate", 10,
				"payCode", List.of(1, 2), "grid0", 0L, "grid1", 1L, "grid2", 2L, "grid3", 3L);
		// payCode arrives as the list's text '[1, 2]', not as numbered keys.
		assertLua("{cmd:'S_005',ucount:9,state:1,less:30,round:2,hdbid:12,maxRate:10,payCode:'[1, 2]',"
				+ "grid0:0,grid1:1,grid2:2,grid3:3}");
		message("S_003", "t", (short) 15, "state", (byte) 2);
		assertLua("{cmd:'S_003',t:15,state:2}");
		// number low nibble + 1, suit kept as the high nibble in place; five cards each
		message("S_011", "lastMoney", 10L, "money", 20L, "hostWin", 5L, "paymoney", 7L, "state", (byte) 3,
				"turnid", 4, "infos", "i", "sz_point", "p", "cards", List.of("35,1,18,2,3,99"), "rs", "r",
				"odders", List.of("x", "y"));
		// 35 is 0x23, giving number 3 + 1 = 4 with the suit kept in place as 0x20 = 32; 18 is
		// 0x12, giving 3 and 16. Only the first five cards are posted, so 99 is dropped, and each
		// field ends with a comma.
		assertLua("{cmd:'S_011',lastMoney:10,money:20,hostWin:5,paymoney:7,state:3,turnid:4,infos:'i',sz_point:'p',"
				+ "cards_1:'4,2,3,3,4,',cardtype_1:'32,0,16,0,0,',rs:'r',odders_1:'x',odders_2:'y'}");
		message("S_014", "moneys", "1,2", "pmoney", 50, "payIndex", (byte) 1, "index", (byte) 2, "isAll", false);
		assertLua("{cmd:'S_014',moneys:'1,2',pmoney:50,payIndex:1,index:2,isAll:false}");
		message("S_019", "ids", List.of(1, 2), "moneys", List.of(100), "nicks", List.of("a", "b", "c"));
		// Each array is numbered to its own length, and no size key is added.
		assertLua("{cmd:'S_019',ids_1:1,ids_2:2,moneys_1:100,nicks_1:'a',nicks_2:'b',nicks_3:'c'}");
		message("S_015", "names", List.of("a"), "ids", List.of("i"), "dbids", List.of(3), "moneys", List.of(4L),
				"times", List.of(5));
		assertLua("{cmd:'S_015',names:'[a]',ids:'[i]',dbids:'[3]',moneys:'[4]',times:'[5]'}");
		message("S_013");
		assertLua("{cmd:'S_013'}");
		message("S_012");
		assertLua("{cmd:'S_012'}");
		message("S_007", "errCode", (short) 4);
		assertLua("{cmd:'S_007',errCode:4}");
		message("S_001", "msg", 6);
		assertLua("{cmd:'S_001',msg:6}");
		message("S_023", "s", 1);
		assertLua("{cmd:'S_023',s:1}");
		message("S_021", "s", 2, "rlist", List.of("w", "l"));
		assertLua("{cmd:'S_021',s:2,rlist_1:'w',rlist_2:'l',size:2}");
		message("S_2009", "id", 12, "head", 3, "type", 1, "headUrl", "u/1", "txt", "hi", "nick", "Bo", "chair", 2);
		assertLua("{cmd:'S_2009',id:12,head:3,type:1,headUrl:'u%2F1',txt:'hi',nick:'Bo',chair:2}");

		send("userExitRoom", "user", me, "room", gameRoom);
		// Here a user exit posts S_005_3 with isItMe true for me.
		assertLua("{cmd:'S_005_3',isItMe:true}");
		User updated = new User(5).setVariable("all", 2.5).setVariable("score", 3).setVariable("betAll", 4)
				.setVariable("uname", "ann").setVariable("state", 1).setVariable("allCount", 5)
				.setVariable("dbid", 77).setVariable("lvl", 2).setVariable("isAi", false).setVariable("isAuto", true)
				.setVariable("s0", 0.5).setVariable("s1", 1.5).setVariable("s2", 2.5).setVariable("s3", 3.5);
		// The update for user 6 posts nothing, since the next message is user 5's; that message
		// carries all the listed variables, not only the one that changed.
		send("userVariablesUpdate", "user", new User(6), "changedVars", List.of("all"));
		send("userVariablesUpdate", "user", updated, "changedVars", List.of("all"));
		assertLua("{cmd:'S_005_1',all:2.5,score:3,betAll:4,uname:'ann',state:1,allCount:5,dbid:77,lvl:2,isAi:false,"
				+ "isAuto:true,s0:0.5,s1:1.5,s2:2.5,s3:3.5}");
		Room room = new Room("GameRoom", true).setVariable("hname", "Bo").setVariable("hmoney", 1.5)
				.setVariable("hround", 2).setVariable("hresult", -0.5).setVariable("hudbid", 12)
				.setVariable("isNpc", true).setVariable("head", 3).setVariable("headUrl", "u/1").setVariable("state", 2);
		send("roomVariablesUpdate", "changedVars", List.of("hname", "state"), "room", room);
		String host = "hname:'Bo',hmoney:1.5,hround:2,hresult:-0.5,hudbid:12,isNpc:true,head:3,headUrl:'u%2F1'";
		// A change to both hname and state posts two messages: S_005_2 with the host variables,
		// then SG020 with state added.
		assertLua("{cmd:'S_005_2'," + host + "}");
		assertLua("{cmd:'SG020',state:2," + host + "}");
		// each change reaches Lua once; one of neither hname nor state sends nothing
		send("roomVariablesUpdate", "changedVars", List.of("isNpc"), "room", room);
		// S_013 being the next message shows that the isNpc change posted nothing.
		message("S_013");
		assertLua("{cmd:'S_013'}");
	}

	@Test
	public void resultWithFewerThanFiveCardsIsDropped() throws Exception {
		join(HundredSfs::connectSfs, HundredSfs::login, gameRoom);
		message("S_011", "lastMoney", 10L, "money", 20L, "hostWin", 5L, "paymoney", 7L, "state", (byte) 3,
				"turnid", 4, "infos", "i", "sz_point", "p", "cards", List.of("35,1,18,2"), "rs", "r",
				"odders", List.of("x"));
		// The four-card result posts nothing, which the S_013 that follows shows.
		message("S_013");
		assertLua("{cmd:'S_013'}");
	}
}
