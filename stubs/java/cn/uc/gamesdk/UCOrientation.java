package cn.uc.gamesdk;

/** Stand-in for the game SDK's screen orientation choice. */
public enum UCOrientation { PORTRAIT, LANDSCAPE }
