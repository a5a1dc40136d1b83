package cn.uc.gamesdk.info;

/** Stand-in for the game SDK's payment request. */
public class PaymentInfo {
	public String customInfo;
	public int serverId;
	public float amount;

	public void setCustomInfo(String v) { customInfo = v; }
	public void setServerId(int v) { serverId = v; }
	public void setAmount(float v) { amount = v; }
}
