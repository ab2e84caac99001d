/*
 * Covers FourCowSfs from both ends: the connection phases through the shared scripts, each
 * request's command, params and room as the server records them, each server command as the flat
 * JSON that Lua receives, and the cases that post or send nothing. assertLua takes Lua calls in
 * order, so a message that posts nothing is shown by the next assertion matching a later message.
 * Arrays reach Lua as numbered keys such as chair_1 and chair_2 together with a count, and card
 * values are split into number and suit.
 */
package org.cocos2dx.lua;

import java.util.List;

import org.junit.Test;

import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;

public class FourCowSfsTest extends BridgeTestSupport {

	/**
	 * Uses the shared join script with this bridge's methods; the JOIN_ROOM message is dropped
	 * there.
	 */
	private void join(Room room) throws Exception {
		join(FourCowSfs::connectSfs, FourCowSfs::login, room);
	}

	@Test
	public void connectsLogsInJoinsAndLosesTheConnection() throws Exception {
		connectAndLogin(FourCowSfs::connectSfs, FourCowSfs::login, FourCowSfs::distoryCommunication);
		FourCowSfs.sendOnlineToServer(true); // no room joined yet: nothing is sent
		send("roomJoin", "room", new Room("GameLobbySixCow", false));
		// uid is me's dbid 77, not the user id 5.
		assertLua("{cmd:'JOIN_ROOM',uid:77}");
		reconnectAndLose(FourCowSfs::connectSfs, FourCowSfs::distoryCommunication);
	}

	@Test
	public void requestsReachTheServerAsBuilt() throws Exception {
		join(gameRoom);
		FourCowSfs.initGame();
		assertRequest("C_002 {} in GameRoom");
		FourCowSfs.bet(200, 1, 500);
		// An index of 200 does not fit a signed byte and is sent as 200 - 256 = -56.
		assertRequest("C_001 {index=Byte:-56, money=Integer:500, payIndex=Byte:1} in GameRoom");
		FourCowSfs.getRankList();
		assertRequest("C_019 {} in GameRoom");
		FourCowSfs.applyHost(1);
		assertRequest("C_004 {type=Byte:1} in GameRoom");
		FourCowSfs.leaveCurrRoom();
		// This request carries null params, where the others carry an object.
		assertRequest("C_021 null in GameRoom");
		FourCowSfs.quickenterRoom(3, "pw", 1, 2, 4, 8, 10);
		// With 1 as the third argument the request has iscreate true and carries the remaining
		// arguments; the next call passes 2 and gets false.
		assertRequest("C8116_101 {idx=Byte:3, iscreate=Boolean:true, max=Integer:4, pwd=String:pw, rnum=Integer:8,"
				+ " rtype=Integer:2, times=Integer:10} in GameRoom");
		FourCowSfs.quickenterRoom(0, "", 2, 0, 0, 0, 0);
		assertRequest("C8116_101 {idx=Byte:0, iscreate=Boolean:false, max=Integer:0, pwd=String:, rnum=Integer:0,"
				+ " rtype=Integer:0, times=Integer:0} in GameRoom");
		FourCowSfs.gameInfo();
		assertRequest("C8116_201 {} in GameRoom");
		FourCowSfs.ready();
		assertRequest("C8116_202 {} in GameRoom");
		FourCowSfs.getHost(1, 3);
		assertRequest("C8116_203 {hidx=Byte:1, value=Byte:3} in GameRoom");
		FourCowSfs.chipin(2, 300);
		assertRequest("C8116_204 {payIdx=Byte:2, upay=Integer:300} in GameRoom");
		FourCowSfs.roomInfo();
		assertRequest("C8116_208 {} in GameRoom");
		FourCowSfs.exitRoom();
		assertRequest("C8116_106 {} in GameRoom");
		FourCowSfs.searchRoom(123456);
		assertRequest("C8116_211 {roomId=Integer:123456} in GameRoom");
		FourCowSfs.dismissOut();
		assertRequest("C8116_209 {} in GameRoom");
		FourCowSfs.acceptExitRoom(1);
		// acceptExitRoom maps 1 to true and 0 to false.
		assertRequest("C8116_210 {isAccept=Boolean:true} in GameRoom");
		FourCowSfs.acceptExitRoom(0);
		assertRequest("C8116_210 {isAccept=Boolean:false} in GameRoom");
		FourCowSfs.getUserCards();
		assertRequest("C8116_213 {} in GameRoom");
		FourCowSfs.checkInRoom();
		assertRequest("C8116_214 {} in GameRoom");
		FourCowSfs.chatMsg("hi", 2);
		assertRequest("C8116_215 {txt=String:hi, type=Integer:2} in GameRoom");
		FourCowSfs.sendNMsg("news");
		assertRequest("C8116_205 {msg=String:news} in GameRoom");
		FourCowSfs.secGetResult();
		assertRequest("C8116_218 {} in GameRoom");
		FourCowSfs.sendOnlineToServer(false);
		assertRequest("C8116_219 {isOnline=Boolean:false} in GameRoom");
		FourCowSfs.nextCard(0);
		// nextCard maps 0 to isNext true and 1 to false.
		assertRequest("C8116_216 {isNext=Boolean:true} in GameRoom");
		FourCowSfs.nextCard(1);
		assertRequest("C8116_216 {isNext=Boolean:false} in GameRoom");
		FourCowSfs.compareCard(9);
		assertRequest("C8116_217 {uid=Integer:9} in GameRoom");

		server.close();
		// The loss is reported with sfsId 1, the id that join connected with.
		assertLua("{cmd:'CONNECTION_LOST',id:1}");
		FourCowSfs.ready();
		// A request made after the loss reports CONNECTION_LOST to Lua again, and nothing reaches
		// a server.
		assertLua("{cmd:'CONNECTION_LOST',id:1}");
	}

	@Test
	public void serverMessagesReachLuaAsBuilt() throws Exception {
		join(gameRoom);
		// Lua receives only cmd for each of these commands.
		for (String cmd : List.of("S8116_001", "S8116_003", "S8116_004", "S8116_S010", "S8116_214", "S8116_1007",
				"S8116_S006")) {
			message(cmd);
			assertLua("{cmd:'" + cmd + "'}");
		}
		message("S8116_002", "code", 3);
		assertLua("{cmd:'S8116_002',code:3}");
		message("S8116_S001", "t", (short) 15, "state", (byte) 2);
		assertLua("{cmd:'S8116_S001',t:15,state:2}");
		message("S8116_S002", "hostId", 7, "lastMoney", 10L, "money", 20L, "paymoney", 5L, "state", (byte) 3,
				"turnid", 4, "alluser", List.of("a", "b", "c"), "cards", List.of("1,2", "3,4"));
		// alluser has three entries and cards has two; only pairs 1 and 2 are posted and size is
		// 2, so alluser's third entry never reaches Lua.
		assertLua("{cmd:'S8116_S002',hostId:7,lastMoney:10,money:20,paymoney:5,state:3,turnid:4,"
				+ "cards_1:'1,2',alluser_1:'a',cards_2:'3,4',alluser_2:'b',size:2}");
		message("S8116_S004", "hosts", List.of(1, 2), "muls", List.of(3), "chair", 1);
		// hosts and muls are counted separately, as hostSize 2 and mulSize 1.
		assertLua("{cmd:'S8116_S004',host_1:1,host_2:2,hostSize:2,mul_1:3,mulSize:1,chair:1}");
		message("S8116_S005", "code", 2);
		assertLua("{cmd:'S8116_S005',code:2}");
		message("S8116_S007", "roomCount", 6);
		assertLua("{cmd:'S8116_S007',roomCount:6}");
		// number and suit apart: low nibble + 1, high nibble + 1
		message("S8116_S008", "chair", List.of(0, 3), "cards", "35,1,18", "maxOdds", 4);
		// For example, 35 is 0x23, giving number 3 + 1 = 4 and suit 2 + 1 = 3; 1 is 0x01, giving 2
		// and 1; 18 is 0x12, giving 3 and 2. pSize counts chairs and size counts cards.
		assertLua("{cmd:'S8116_S008',chair_1:0,chair_2:3,pSize:2,cards_1:4,cardtype_1:3,cards_2:2,cardtype_2:1,"
				+ "cards_3:3,cardtype_3:2,size:3,maxOdds:4}");
		message("S8116_S009", "chair", 1, "roomId", 88, "gold", 900L, "head", 2, "nick", "Bo", "uid", 12,
				"headUrl", "http://h/a b.png", "ip", "10.0.0.9", "lvl", 3);
		// headUrl is form-encoded, with the space becoming a plus, and lvl is posted as level.
		assertLua("{cmd:'S8116_S009',chair:1,roomId:88,gold:900,head:2,nick:'Bo',uid:12,"
				+ "headUrl:'http%3A%2F%2Fh%2Fa+b.png',ip:'10.0.0.9',level:3}");
		message("S8116_201", "ucount", 3, "rinfo", "r");
		assertLua("{cmd:'S8116_201',ucount:3,rinfo:'r'}");
		message("S8116_202", "chair", 1, "uid", 12);
		assertLua("{cmd:'S8116_202',chair:1,uid:12}");
		message("S8116_203", "mul", 2, "chair", 1, "uid", 12);
		assertLua("{cmd:'S8116_203',mul:2,chair:1,uid:12}");
		message("S8116_204", "upay", 300, "code", 0, "uid", 12, "chair", 1);
		assertLua("{cmd:'S8116_204',upay:300,code:0,uid:12,chair:1}");
		message("S8116_205", "msg", 5);
		assertLua("{cmd:'S8116_205',msg:5}");
		message("S8116_207", "status", 1, "num", "n1");
		assertLua("{cmd:'S8116_207',status:1,num:'n1'}");
		message("S8116_208", "status", 1, "chair", List.of(2), "uid", List.of(12), "ready", List.of(1),
				"head", List.of(3), "nick", List.of("Bo"), "gold", List.of(900L), "headUrl", List.of("u/1"),
				"ipArr", List.of("ip1"), "online", List.of(1), "roomId", 88, "rtype", 2, "singleMax", 50, "hid", 12,
				"mode", 1, "roomCount", 6);
		// Each one-entry array gives a key_1 and size 1; rtype is posted as roundId, ipArr as
		// ip_1, and headUrl is form-encoded.
		assertLua("{cmd:'S8116_208',status:1,chair_1:2,uid_1:12,ready_1:1,head_1:3,nick_1:'Bo',gold_1:900,"
				+ "headUrl_1:'u%2F1',ip_1:'ip1',online_1:1,size:1,roomId:88,roundId:2,singleMax:50,hid:12,mode:1,roomCount:6}");
		// the heartbeat is answered to the server, roomless, and not passed on to Lua
		message("S8116_H001");
		assertRequest("C8116_104 null");
		message("S8116_211", "isSucc", true, "uid", 12, "state", 0, "uname", "bo", "maxUser", 4, "userCount", 2,
				"htype", 1, "singleMax", 50);
		assertLua("{cmd:'S8116_211',isSucc:true,uid:12,state:0,uname:'bo',maxUser:4,userCount:2,htype:1,singleMax:50}");
		message("S8116_209", "chair", 2, "nick", "Bo");
		assertLua("{cmd:'S8116_209',chair:2,nick:'Bo'}");
		message("S8116_210", "nick", "Bo");
		assertLua("{cmd:'S8116_210',nick:'Bo'}");
		message("S8116_212", "chair", 2, "isOnline", false);
		assertLua("{cmd:'S8116_212',chair:2,isOnline:false}");
		// combined id type*100+num; each entry is "cards_res_cardChair"
		message("S8116_213", "chairArr", List.of(1), "type", List.of(5), "showArr", List.of(1), "value", List.of(9),
				"payArr", List.of(300L), "cards", List.of("35,1_r_2"), "hid", 12, "operation", 1);
		// 35 is 0x23, number 3 + 1 = 4 and suit 2 + 1 = 3, combined as 3 * 100 + 4 = 304; 1 gives
		// 1 * 100 + 2 = 102. The parts after the first and second underscore become res_1 and
		// cardChair_1.
		assertLua("{cmd:'S8116_213',chair_1:1,show_1:1,bet_1:300,value_1:9,type_1:5,size:1,cards_1:'304,102',"
				+ "cardChair_1:'2',res_1:'r',cardsSize:1,host:12,operation:1}");
		// the size is that of the shortest array
		message("S8116_1006", "unames", List.of("a", "b"), "headUrls", List.of("h a", "h b"), "ids", List.of(1, 2),
				"heads", List.of(3, 4), "loses", List.of(0, 1), "wins", List.of(2, 1), "kills", List.of(1, 0),
				"cows", List.of(5, 6), "money", List.of(100L), "tjB7", List.of(0, 0));
		// money has one entry, so every array contributes only its index 1, and size is 1.
		assertLua("{cmd:'S8116_1006',name_1:'a',headUrl_1:'h+a',id_1:1,head_1:3,lose_1:0,win_1:2,kill_1:1,cow_1:5,"
				+ "money_1:100,tjB7_1:0,size:1}");
		message("S8116_215", "id", 12, "head", 3, "type", 1, "headUrl", "u/1", "txt", "hi", "nick", "Bo", "chair", 2);
		assertLua("{cmd:'S8116_215',id:12,head:3,type:1,headUrl:'u%2F1',txt:'hi',nick:'Bo',chair:2}");
		message("S8116_218", "alluser", List.of("a"), "cards", List.of("1,2", "3"), "infos", "i");
		// alluser and cards are counted separately, as userSize 1 and cardSize 2.
		assertLua("{cmd:'S8116_218',alluser_1:'a',userSize:1,cards_1:'1,2',cards_2:'3',cardSize:2,infos:'i'}");
		message("S8116_1008", "chair", 2);
		assertLua("{cmd:'S8116_1008',chair:2}");
		// bits above the low byte are ignored
		message("S8116_216", "card", 0x123, "chair", 2, "value", 7);
		// 0x123 keeps its low byte 0x23, which gives 3 * 100 + 4 = 304.
		assertLua("{cmd:'S8116_216',card:304,chair:2,value:7}");
		message("S8116_217", "cards", "35", "hcard", 1, "ucard", 2, "hchair", 0, "uchair", 2, "result", 1, "score", "s");
		// The single card 35 gives number 4, suit 3 and size 1.
		assertLua("{cmd:'S8116_217',cards_1:4,cardtype_1:3,size:1,hcard:1,ucard:2,hchair:0,uchair:2,result:1,score:'s'}");
		message("S8116_500", "chair", 2, "type", 9, "cards", "1,18");
		assertLua("{cmd:'S8116_500',chair:2,type:9,cards_1:2,cardtype_1:1,cards_2:3,cardtype_2:2,size:2}");
		send("roomVariablesUpdate", "changedVars", List.of("hname"), "room", new Room("GameRoom", true)
				.setVariable("hname", "Bo").setVariable("hmoney", 1.5).setVariable("hround", 2)
				.setVariable("hresult", -0.5).setVariable("hudbid", 12));
		// Only hname changed, yet all five host variables are posted.
		assertLua("{cmd:'S_005_2',hname:'Bo',hmoney:1.5,hround:2,hresult:-0.5,hudbid:12}");
		send("userExitRoom", "user", new User(6).setVariable("hallChair", 3), "room", gameRoom);
		// chair is the leaving user's hallChair; isItMe is false for user 6 here and true for me
		// in the next exit.
		assertLua("{cmd:'USER_EXIT',chair:3,isItMe:false}");
		send("userExitRoom", "user", me, "room", gameRoom);
		assertLua("{cmd:'USER_EXIT',chair:2,isItMe:true}");
	}

	@Test
	public void lobbyExitsUnknownCommandsAndMalformedCardsSendNothing() throws Exception {
		join(new Room("GameLobbySixCow", false));
		// In the lobby a user exit posts nothing, and neither does an unknown command, an empty
		// card string, or a 213 entry without its cardChair part; S8116_001 being the first
		// message Lua receives shows that all four were dropped.
		send("userExitRoom", "user", me, "room", new Room("GameLobbySixCow", false));
		message("S8116_999");
		message("S8116_S008", "chair", List.of(0), "cards", "", "maxOdds", 4);
		message("S8116_213", "chairArr", List.of(1), "type", List.of(5), "showArr", List.of(1), "value", List.of(9),
				"payArr", List.of(300L), "cards", List.of("35,1_r"), "hid", 12, "operation", 1);
		message("S8116_001");
		assertLua("{cmd:'S8116_001'}");
	}

	@Test
	public void sendsOnlineStateOnlyAsAPlayerInAGameRoom() throws Exception {
		join(new Room("GameLobbySixCow", false));
		// The first call is made in the lobby and the second in a game room that does not list me;
		// assertRequest takes the first request sent, so a request from either of them would fail
		// it.
		FourCowSfs.sendOnlineToServer(true);
		send("roomJoin", "room", new Room("OtherGameRoom", true));
		assertLua("{cmd:'JOIN_ROOM',uid:77}");
		FourCowSfs.sendOnlineToServer(true);
		send("roomJoin", "room", gameRoom);
		assertLua("{cmd:'JOIN_ROOM',uid:77}");
		FourCowSfs.sendOnlineToServer(true);
		assertRequest("C8116_219 {isOnline=Boolean:true} in GameRoom");
	}
}
