/*
 * Scales all views, then lays out the list screen: findname across the top with 1% margins, lpos
 * pinned to the bottom, aflist filling the space above lpos, progressbar1 centred, and livemap and
 * mfragment each covering the whole screen.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_madb
{

public static void LS_general(BA ba, View rootPanel, LayoutValues LV100, Map ActivityObject, Map<String, LayoutBuilder.ViewWrapperAndAnchor>  Views, int SCREENWIDTH, int SCREENHEIGHT, float SCALE) throws Exception
{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(Views);
		Views.get("findname").vw.setTop((int)((0.01*SCREENHEIGHT)));
		Views.get("findname").vw.setLeft((int)((0.01*SCREENWIDTH)));
		Views.get("findname").vw.setWidth((int)((0.99*SCREENWIDTH)-((0.01*SCREENWIDTH))));
		// lpos must be placed before aflist, whose height is lpos's top; H 1920 with an 80-high
		// lpos gives lpos a top of 1840 and aflist a height of 1840.
		Views.get("lpos").vw.setTop((int)(1.0*SCREENHEIGHT - Views.get("lpos").vw.getHeight()));
		Views.get("lpos").vw.setWidth((int)(1.0*SCREENWIDTH));
		Views.get("aflist").vw.setWidth((int)(1.0*SCREENWIDTH));
		Views.get("aflist").vw.setTop((int)(0.0*SCREENHEIGHT));
		Views.get("aflist").vw.setHeight((int)(Views.get("lpos").vw.getTop() - 0.0*SCREENHEIGHT));
		// Centring subtracts half the bar's size by integer division, so a width of 101 counts as
		// 50 and the bar sits under a pixel off centre.
		Views.get("progressbar1").vw.setLeft((int)((0.5*SCREENWIDTH)-Views.get("progressbar1").vw.getWidth()/2));
		Views.get("progressbar1").vw.setTop((int)((0.5*SCREENHEIGHT)-Views.get("progressbar1").vw.getHeight()/2));
		Views.get("livemap").vw.setLeft((int)(0.0*SCREENWIDTH));
		Views.get("livemap").vw.setWidth((int)((1.0*SCREENWIDTH)-((0.0*SCREENWIDTH))));
		Views.get("livemap").vw.setTop((int)(0.0*SCREENHEIGHT));
		Views.get("livemap").vw.setHeight((int)((1.0*SCREENHEIGHT)-((0.0*SCREENHEIGHT))));
		Views.get("mfragment").vw.setLeft((int)(0.0*SCREENWIDTH));
		Views.get("mfragment").vw.setWidth((int)((1.0*SCREENWIDTH)-((0.0*SCREENWIDTH))));
		Views.get("mfragment").vw.setTop((int)(0.0*SCREENHEIGHT));
		Views.get("mfragment").vw.setHeight((int)((1.0*SCREENHEIGHT)-((0.0*SCREENHEIGHT))));
			
		}
}
