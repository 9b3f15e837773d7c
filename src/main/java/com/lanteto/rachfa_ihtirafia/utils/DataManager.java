package com.lanteto.rachfa_ihtirafia.utils;

/** State handed between screens: the stage the menu opened, read by the quiz screen. */
public class DataManager {
	public static String currentStage;
}
