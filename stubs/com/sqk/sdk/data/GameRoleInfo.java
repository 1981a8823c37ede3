/* Stand-in for the game SDK's role data (the SDK is a sign-in and billing service, not rebuilt). */
package com.sqk.sdk.data;

public class GameRoleInfo {

    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;
    private String gameBalance;
    private String vipLevel;
    private String gameUserLevel;
    private String roleCreateTime;
    private String partyName;

    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }
    public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }
    public void setGameBalance(String gameBalance) { this.gameBalance = gameBalance; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setGameUserLevel(String gameUserLevel) { this.gameUserLevel = gameUserLevel; }
    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public String getServerID() { return serverID; }
    public String getGameBalance() { return gameBalance; }
    public String getPartyName() { return partyName; }
}
