/*
 * Sets the scale rate, then sizes the infotext view to the full screen width and height without
 * calling scaleAll; its left and top are left unchanged.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_infotext
{

public static void LS_general(BA ba, View rootPanel, LayoutValues LV100, Map ActivityObject, Map<String, LayoutBuilder.ViewWrapperAndAnchor>  Views, int SCREENWIDTH, int SCREENHEIGHT, float SCALE) throws Exception
{
		LayoutBuilder.setScaleRate(0.3);
		Views.get("infotext").vw.setWidth((int)(1.0*SCREENWIDTH));
		Views.get("infotext").vw.setHeight((int)(1.0*SCREENHEIGHT));
			
		}
}
