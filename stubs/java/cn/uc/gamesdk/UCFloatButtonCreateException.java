package cn.uc.gamesdk;

/** Stand-in for the game SDK's exception when the float button can't be created. */
public class UCFloatButtonCreateException extends Exception {
	public UCFloatButtonCreateException(String msg) {
		super(msg);
	}
}
