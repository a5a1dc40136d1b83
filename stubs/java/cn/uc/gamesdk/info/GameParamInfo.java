package cn.uc.gamesdk.info;

/** Stand-in for the game SDK's game parameters handed to init. */
public class GameParamInfo {
	int gameId, cpId, serverId;
	String serverName;
	ExInfo exInfo;

	public void setGameId(int v) { gameId = v; }
	public void setCpId(int v) { cpId = v; }
	public void setServerId(int v) { serverId = v; }
	public void setServerName(String v) { serverName = v; }
	public void setExInfo(ExInfo v) { exInfo = v; }
}
