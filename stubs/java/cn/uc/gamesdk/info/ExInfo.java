package cn.uc.gamesdk.info;

/** Stand-in for the game SDK's extra game parameters (none set by the caller). */
public class ExInfo {
}
