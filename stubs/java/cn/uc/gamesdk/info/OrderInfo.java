package cn.uc.gamesdk.info;

/** Stand-in for the game SDK's paid order. */
public class OrderInfo {
	private final String orderId;

	public OrderInfo(String orderId) { this.orderId = orderId; }
	public String getOrderId() { return orderId; }
}
