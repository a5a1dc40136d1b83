package cn.uc.gamesdk;

/** Stand-in for the game SDK's log levels. */
public enum UCLogLevel { DEBUG, WARN, ERROR }
