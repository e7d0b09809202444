/*
 * Places the intro views around a centred logo without calling scaleAll. The logo goes first,
 * because model is stacked directly above it and airfields directly below it, and both read logo's
 * top.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_intro
{

public static void LS_general(BA ba, View rootPanel, LayoutValues LV100, Map ActivityObject, Map<String, LayoutBuilder.ViewWrapperAndAnchor>  Views, int SCREENWIDTH, int SCREENHEIGHT, float SCALE) throws Exception
{
		LayoutBuilder.setScaleRate(0.3);
		// Half the logo size uses integer division; with W 1000, H 2000 and a 400x200 logo, left
		// is 300 and top is 900 - 100 = 800.
		Views.get("logo").vw.setLeft((int)((0.5*SCREENWIDTH) - Views.get("logo").vw.getWidth()/2));
		Views.get("logo").vw.setTop((int)((0.45*SCREENHEIGHT) - Views.get("logo").vw.getHeight()/2));
		Views.get("model").vw.setTop((int)(Views.get("logo").vw.getTop() - Views.get("model").vw.getHeight()));
		Views.get("model").vw.setLeft((int)(0.1*SCREENWIDTH));
		Views.get("airfields").vw.setTop((int)(Views.get("logo").vw.getTop() + Views.get("logo").vw.getHeight()));
		// airfields' right edge lands on 90% of the width, mirroring model's left edge at 10%.
		Views.get("airfields").vw.setLeft((int)(0.9*SCREENWIDTH - Views.get("airfields").vw.getWidth()));
		Views.get("by").vw.setTop((int)(0.98*SCREENHEIGHT - Views.get("by").vw.getHeight()));
		Views.get("by").vw.setLeft((int)(0.0*SCREENWIDTH));
		Views.get("by").vw.setWidth((int)(1.0*SCREENWIDTH - (0.0*SCREENWIDTH)));
			
		}
}
