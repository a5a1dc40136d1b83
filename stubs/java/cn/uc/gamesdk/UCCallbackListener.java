package cn.uc.gamesdk;

/** Stand-in for the game SDK's answer listener (sign-in and payment SDK, not available here). */
public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
