package cn.uc.gamesdk;

/** Stand-in for the game SDK's exception for a missing listener. */
public class UCCallbackListenerNullException extends Exception {
}
