/*
 * Sets the horizontal layout of the settings screen from screenWidth, mostly with 2% margins on
 * each side. Each editable control starts where its label ends and stretches to 98% of the width.
 * Paired views split a row into two 46% halves, and section labels span the full width. The share
 * button is right-aligned on the same row as the visits-file label. Every key must be present in
 * screenViews, or the null lookup throws a NullPointerException.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_settings
{

public static void LS_general (anywheresoftware.b4a.BA ba, View activity,
    anywheresoftware.b4a.keywords.LayoutValues LV, Map userDefinedPlaceHolders,
    Map<String, LayoutBuilder.ViewWrapperAndAnchor> screenViews,
    int screenWidth, int screenHeight, float screenScale)
	throws Exception
    {
    LayoutBuilder.setScaleRate(0.3);
	screenViews.get("lbsettings").vw.setWidth((int)(1.0*screenWidth));
	
	screenViews.get("spstart").vw.setLeft(screenViews.get("lbstart").vw.getLeft()+screenViews.get("lbstart").vw.getWidth());
	// With the label at 20, 300 wide and screenWidth 1000, left is 320 and width is 980 - 320 =
	// 660.
	screenViews.get("spstart").vw.setWidth((int)(0.98*screenWidth - (screenViews.get("lbstart").vw.getLeft()+screenViews.get("lbstart").vw.getWidth())));
	
	screenViews.get("ednick").vw.setLeft(screenViews.get("lbnick").vw.getLeft()+screenViews.get("lbnick").vw.getWidth());
	screenViews.get("ednick").vw.setWidth((int)(0.98*screenWidth - (screenViews.get("lbnick").vw.getLeft()+screenViews.get("lbnick").vw.getWidth())));

	screenViews.get("cbfinder").vw.setLeft((int)(0.02*screenWidth));
	screenViews.get("cbfinder").vw.setWidth((int)(0.98*screenWidth - 0.02*screenWidth));
	
	screenViews.get("lblastvisittime").vw.setLeft(screenViews.get("lblastvisit").vw.getLeft()+screenViews.get("lblastvisit").vw.getWidth());
	// This one reaches the full width, not the 98% margin used above.
	screenViews.get("lblastvisittime").vw.setWidth((int)(1.0*screenWidth - (screenViews.get("lblastvisit").vw.getLeft()+screenViews.get("lblastvisit").vw.getWidth())));
	
	screenViews.get("lbbackup").vw.setWidth((int)(1.0*screenWidth));
	screenViews.get("lbbackupfile").vw.setWidth((int)(1.0*screenWidth));
	screenViews.get("btbackup").vw.setWidth((int)(0.46*screenWidth));
	screenViews.get("btbackup").vw.setLeft((int)(0.02*screenWidth));
	screenViews.get("btrestore").vw.setWidth((int)(0.46*screenWidth));
	// At 1000 wide the halves span 20..480 and 520..980, with a 40-pixel gap between them.
	screenViews.get("btrestore").vw.setLeft((int)(0.52*screenWidth));
	
	screenViews.get("lbother").vw.setWidth((int)(1.0*screenWidth));
	screenViews.get("lbresetafdb").vw.setWidth((int)(0.46*screenWidth));
	screenViews.get("lbresetafdb").vw.setLeft((int)(0.02*screenWidth));
	screenViews.get("btresetafdb").vw.setWidth((int)(0.46*screenWidth));
	screenViews.get("btresetafdb").vw.setLeft((int)(0.52*screenWidth));

	screenViews.get("btsavevisits").vw.setLeft((int)(0.02*screenWidth));
	screenViews.get("btsavevisits").vw.setWidth((int)(0.96*screenWidth));

	screenViews.get("lbvisitsfile").vw.setLeft((int)(0.02*screenWidth));
	screenViews.get("lbvisitsfile").vw.setWidth((int)(0.6*screenWidth));
	// Keeps the button's own width and ends it at 98%; the label spans 20..620, so the two overlap
	// only if the button is wider than 360.
	screenViews.get("btsharecsv").vw.setLeft((int)((0.98*screenWidth)-(screenViews.get("btsharecsv").vw.getWidth())));
	// Top and height are copied from the label so both sit on one row.
	screenViews.get("btsharecsv").vw.setTop(screenViews.get("lbvisitsfile").vw.getTop());
	screenViews.get("btsharecsv").vw.setHeight(screenViews.get("lbvisitsfile").vw.getHeight());
	}

}
