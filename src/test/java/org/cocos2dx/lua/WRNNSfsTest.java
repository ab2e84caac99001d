package org.cocos2dx.lua;

import java.util.List;

import org.junit.Test;

import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;

public class WRNNSfsTest extends BridgeTestSupport {

	@Test
	public void connectsLogsInJoinsTheLobbyAndLosesTheConnection() throws Exception {
		connectAndLogin(WRNNSfs::connectSfs, WRNNSfs::login, WRNNSfs::distoryCommunication);
		send("roomJoin", "room", gameRoom);
		send("roomJoin", "room", new Room("GameLobbyHp4Cow", false));
		// only the lobby join is reported; GOLD is cut to a whole number
		assertLua("{cmd:'JOIN_ROOM',uid:77,nick:'Ann',money:1234}");
		reconnectAndLose(WRNNSfs::connectSfs, WRNNSfs::distoryCommunication);
	}

	@Test
	public void requestsReachTheServerAsBuilt() throws Exception {
		join(WRNNSfs::connectSfs, WRNNSfs::login, new Room("GameLobbyHp4Cow", false));
		WRNNSfs.initGame();
		assertRequest("C_002 {} in GameLobbyHp4Cow");
		WRNNSfs.bet(200, 1, 500);
		// 200 does not fit in a signed byte, so (byte) 200 = 200 - 256 = -56 goes out as index.
		// The keys show alphabetically because SFSObject keeps its params in a TreeMap.
		assertRequest("C_001 {index=Byte:-56, money=Integer:500, payIndex=Byte:1} in GameLobbyHp4Cow");
		WRNNSfs.getRankList();
		assertRequest("C_019 {} in GameLobbyHp4Cow");
		WRNNSfs.applyHost(1);
		assertRequest("C_004 {type=Byte:1} in GameLobbyHp4Cow");
		WRNNSfs.leaveCurrRoom();
		// This request carries null params, which ExtensionRequest prints as "null".
		assertRequest("C_021 null in GameLobbyHp4Cow");
		WRNNSfs.quickenterRoom(2);
		assertRequest("C_1001 {idx=Byte:2} in GameLobbyHp4Cow");
		WRNNSfs.gameInfo();
		assertRequest("C_2001 {} in GameLobbyHp4Cow");
		WRNNSfs.ready();
		assertRequest("C_2002 {} in GameLobbyHp4Cow");
		WRNNSfs.getHost(1, 4);
		assertRequest("C_2003 {hidx=Byte:1, value=Byte:4} in GameLobbyHp4Cow");
		WRNNSfs.chipin(2, 5);
		assertRequest("C_2004 {payIdx=Byte:2, value=Byte:5} in GameLobbyHp4Cow");
		WRNNSfs.roomInfo();
		assertRequest("C_2008 {} in GameLobbyHp4Cow");
		WRNNSfs.showCards(5, 4, 3, 2, 1, 7);
		// The first five arguments become the posi list in the order given, and the sixth becomes
		// value.
		assertRequest("C_1005 {posi=ArrayList:[5, 4, 3, 2, 1], value=Integer:7} in GameLobbyHp4Cow");
		WRNNSfs.exitRoom();
		assertRequest("C_1006 {} in GameLobbyHp4Cow");
		WRNNSfs.chatMsg("hi", 2);
		assertRequest("C_2009 {txt=String:hi, type=Integer:2} in GameLobbyHp4Cow");

		server.close();
		// After the server drops the connection, a later request is not expected to reach the
		// server: Lua gets CONNECTION_LOST again.
		assertLua("{cmd:'CONNECTION_LOST',id:1}");
		WRNNSfs.ready();
		assertLua("{cmd:'CONNECTION_LOST',id:1}");
	}

	@Test
	public void serverMessagesReachLuaAsBuilt() throws Exception {
		join(WRNNSfs::connectSfs, WRNNSfs::login, new Room("GameLobbyHp4Cow", false));
		// These commands carry no params, so only the cmd field is expected.
		for (String cmd : List.of("S_001", "S_003", "S_004", "S_S010")) {
			message(cmd);
			assertLua("{cmd:'" + cmd + "'}");
		}
		message("S_002", "code", 3);
		assertLua("{cmd:'S_002',code:3}");
		message("S_S001", "t", (short) 15, "state", (byte) 2);
		assertLua("{cmd:'S_S001',t:15,state:2}");
		message("S_S002", "lastMoney", 10L, "money", 20L, "hostWin", 5L, "paymoney", 7L, "state", (byte) 3,
				"turnid", 4, "infos", "i", "alluser", List.of("a", "b"), "cards", List.of("1,2"), "mlist", List.of("m"),
				"rs", "r");
		// The byte state 3 arrives as the string '3'. Each list is flattened into numbered keys
		// plus a count, e.g. alluser with two names gives alluser_1, alluser_2 and userSize:2.
		assertLua("{cmd:'S_S002',lastMoney:10,money:20,hostWin:5,paymoney:7,state:'3',turnid:4,infos:'i',"
				+ "alluser_1:'a',alluser_2:'b',userSize:2,cards_1:'1,2',cardSize:1,mlist_1:'m',mlistSize:1,rs:'r'}");
		message("S_S004", "hosts", List.of(1), "muls", List.of(2, 3), "chair", 1);
		assertLua("{cmd:'S_S004',host_1:1,hostSize:1,mul_1:2,mul_2:3,mulSize:2,chair:1}");
		message("S_S005", "code", 2);
		assertLua("{cmd:'S_S005',code:2}");
		message("S_S007", "round", 3);
		assertLua("{cmd:'S_S007',round:3}");
		// each entry "codes_chair": number low nibble + 1, suit kept as the high nibble in place
		message("S_S008", "cards", List.of("35,17_2", "1_0"), "maxOdds", 4);
		// Worked through "35,17_2": 35 is 0x23, giving number 3 + 1 = 4 and type 0x20 = 32; 17 is
		// 0x11, giving 1 + 1 = 2 and 16. The part after '_' gives chair_2 = 2. Each card list ends
		// with a trailing comma.
		assertLua("{cmd:'S_S008',cards_1:'4,2,',cardtype_1:'32,16,',chair_1:2,cards_2:'2,',cardtype_2:'0,',chair_2:0,"
				+ "size:2,maxOdds:4}");
		message("S_S009", "chair", 1, "roomId", 88, "gold", 900L, "head", 2, "nick", "Bo", "uid", 12,
				"headUrl", "http://h/a b.png", "lvl", 3);
		// headUrl is form-encoded: ':' and '/' become %3A and %2F, and the space becomes '+'. The
		// key lvl comes out as level.
		assertLua("{cmd:'S_S009',chair:1,roomId:88,gold:900,head:2,nick:'Bo',uid:12,"
				+ "headUrl:'http%3A%2F%2Fh%2Fa+b.png',level:3}");
		message("S_2001", "ucount", 3, "rinfo", "r");
		assertLua("{cmd:'S_2001',ucount:3,rinfo:'r'}");
		message("S_2002", "chair", 1, "uid", 12);
		assertLua("{cmd:'S_2002',chair:1,uid:12}");
		message("S_2003", "mul", 2, "chair", 1, "uid", 12);
		assertLua("{cmd:'S_2003',mul:2,chair:1,uid:12}");
		message("S_2004", "payIndex", 2, "code", 0, "uid", 12, "chair", 1);
		assertLua("{cmd:'S_2004',payIndex:2,code:0,uid:12,chair:1}");
		message("S_2005", "msg", 5);
		assertLua("{cmd:'S_2005',msg:5}");
		message("S_2007", "status", 1, "num", "n1");
		assertLua("{cmd:'S_2007',status:1,num:'n1'}");
		message("S_2008", "chair", List.of(2), "uid", List.of(12), "ready", List.of(1), "head", List.of(3),
				"nick", List.of("Bo"), "gold", List.of(900L), "headUrl", List.of("u/1"), "ipArr", List.of("ip1"),
				"lvlArr", List.of(4), "roomId", 88, "roundId", 2, "singleMax", 50);
		// Each list yields keys suffixed _1 for its one entry, with size:1. ipArr and lvlArr come
		// out as ip and level.
		assertLua("{cmd:'S_2008',chair_1:2,uid_1:12,ready_1:1,head_1:3,nick_1:'Bo',gold_1:900,headUrl_1:'u%2F1',"
				+ "ip_1:'ip1',level_1:4,size:1,roomId:88,roundId:2,singleMax:50}");
		message("S_1005", "chair", 2);
		assertLua("{cmd:'S_1005',chair:2}");
		// the heartbeat is answered to the server, roomless, and not passed on to Lua
		message("S_H001");
		assertRequest("C_1004 null");
		message("S_2009", "id", 12, "head", 3, "type", 1, "headUrl", "u/1", "txt", "hi", "nick", "Bo", "chair", 2);
		assertLua("{cmd:'S_2009',id:12,head:3,type:1,headUrl:'u%2F1',txt:'hi',nick:'Bo',chair:2}");

		send("roomVariablesUpdate", "changedVars", List.of("hname"), "room", gameRoom);
		send("userVariablesUpdate", "user", new User(6), "changedVars", List.of("GOLD"));
		send("userVariablesUpdate", "user", me, "changedVars", List.of("GOLD"));
		// Only this update, for the logged-in user, is expected to reach Lua; the room variable
		// change and user 6's GOLD change are not.
		assertLua("{cmd:'WRNN_USER_UPDATE'}");
		send("userExitRoom", "user", new User(6).setVariable("hallChair", 3), "room", gameRoom);
		// The chair comes from the leaving user's hallChair variable. isItMe is false because the
		// SmartFox stub marks only users whose id matches the logged-in user.
		assertLua("{cmd:'SCMD_USER_EXIT',chair:3,isItMe:false}");
	}

	@Test
	public void dealtCardsWithoutAChairAreDropped() throws Exception {
		join(WRNNSfs::connectSfs, WRNNSfs::login, new Room("GameLobbyHp4Cow", false));
		// The single entry has no "_chair" part. The next call Lua is expected to see is the S_001
		// sent afterwards, so nothing from this S_S008 reaches it.
		message("S_S008", "cards", List.of("35,17"), "maxOdds", 4);
		message("S_001");
		assertLua("{cmd:'S_001'}");
	}
}
