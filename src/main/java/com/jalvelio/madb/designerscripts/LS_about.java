/*
 * Lays out the about screen by first scaling every view in Views, then stretching each label and
 * the btweb button across the screen with a 1% margin on each side, and splitting two rows of
 * buttons into left and right halves. Only left and width are set, so tops and heights stay as
 * scaleAll left them. Every key read here must exist in Views, or the .vw access fails on the null
 * that get returns.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_about
{

public static void LS_general(BA ba, View rootPanel, LayoutValues LV100, Map ActivityObject, Map<String, LayoutBuilder.ViewWrapperAndAnchor>  Views, int SCREENWIDTH, int SCREENHEIGHT, float SCALE) throws Exception
{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(Views);
		Views.get("lbabout").vw.setLeft((int)((0.01*SCREENWIDTH)));
		// The width runs from 1% to 99% of the screen; with SCREENWIDTH 1081 it is (int)(1070.19 -
		// 10.81) = 1059, while left is (int)10.81 = 10.
		Views.get("lbabout").vw.setWidth((int)((0.99*SCREENWIDTH)-((0.01*SCREENWIDTH))));
		Views.get("lbinfo").vw.setLeft((int)((0.01*SCREENWIDTH)));
		Views.get("lbinfo").vw.setWidth((int)((0.99*SCREENWIDTH)-((0.01*SCREENWIDTH))));

		Views.get("lbversion").vw.setLeft((int)((0.01*SCREENWIDTH)));
		Views.get("lbversion").vw.setWidth((int)((0.99*SCREENWIDTH)-((0.01*SCREENWIDTH))));
		Views.get("lblfound").vw.setLeft((int)((0.01*SCREENWIDTH)));
		Views.get("lblfound").vw.setWidth((int)((0.99*SCREENWIDTH)-((0.01*SCREENWIDTH))));

		Views.get("btweb").vw.setLeft((int)((0.01*SCREENWIDTH)));
		Views.get("btweb").vw.setWidth((int)((0.99*SCREENWIDTH)-((0.01*SCREENWIDTH))));

		Views.get("btfacebook").vw.setLeft((int)((0.01*SCREENWIDTH)));
		// btfacebook and btdeveloper span 1% to 50%, and btinstagram and btcommunity span 50% to
		// 99%, so each pair meets at the middle with no gap.
		Views.get("btfacebook").vw.setWidth((int)((0.5*SCREENWIDTH)-((0.01*SCREENWIDTH))));
		Views.get("btinstagram").vw.setLeft((int)((0.5*SCREENWIDTH)));
		Views.get("btinstagram").vw.setWidth((int)((0.99*SCREENWIDTH)-((0.5*SCREENWIDTH))));
		Views.get("btdeveloper").vw.setLeft((int)((0.01*SCREENWIDTH)));
		Views.get("btdeveloper").vw.setWidth((int)((0.5*SCREENWIDTH)-((0.01*SCREENWIDTH))));
		Views.get("btcommunity").vw.setLeft((int)((0.5*SCREENWIDTH)));
		Views.get("btcommunity").vw.setWidth((int)((0.99*SCREENWIDTH)-((0.5*SCREENWIDTH))));
			
		}
}
