package cn.uc.gamesdk;

/** Stand-in for the game SDK's login UI choice. */
public enum UCLoginFaceType { USE_STANDARD }
