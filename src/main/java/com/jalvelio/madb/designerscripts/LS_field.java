/*
 * Arranges the field screen after scaling all views, in one of two layouts chosen by
 * LayoutBuilder.isPortrait. Both branches place views by reading bounds that earlier lines set, so
 * statement order carries the layout: a button row is built left to right, and each band starts at
 * the bottom of the one above it. In landscape the screen splits at 55% of the width into a left
 * column of buttons and infotext and a right mappanel. In portrait every band spans the full
 * width, and mappanel fills what is left below infotext.
 */
package com.jalvelio.madb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_field
{

public static void LS_general(BA ba, View rootPanel, LayoutValues LV100, Map ActivityObject, Map<String, LayoutBuilder.ViewWrapperAndAnchor>  Views, int SCREENWIDTH, int SCREENHEIGHT, float SCALE) throws Exception
{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(Views);
		// landscape: map on the right, controls and info text on the left
		if (BA.ObjectToBoolean(String.valueOf(!LayoutBuilder.isPortrait())))
{
			Views.get("lblname").vw.setLeft((int)((0.0)));
			Views.get("lblname").vw.setWidth((int)((1.0*SCREENWIDTH)-((0.0))));
			Views.get("mappanel").vw.setTop((int)(Views.get("lblname").vw.getTop() + Views.get("lblname").vw.getHeight()));
			// mappanel runs from lblname's bottom to the screen bottom. mfragment and webviewmap
			// then copy its width and height, so they must come after these lines.
			Views.get("mappanel").vw.setHeight((int)(1.0*SCREENHEIGHT - Views.get("lblname").vw.getTop() - Views.get("lblname").vw.getHeight()));
			Views.get("mappanel").vw.setLeft((int)(0.55*SCREENWIDTH));
			Views.get("mappanel").vw.setWidth((int)(1.0*SCREENWIDTH - 0.55*SCREENWIDTH));
			Views.get("mfragment").vw.setWidth((int)(Views.get("mappanel").vw.getWidth()));
			Views.get("mfragment").vw.setTop((int)(0));
			Views.get("mfragment").vw.setHeight((int)(Views.get("mappanel").vw.getHeight() - 0));
			Views.get("webviewmap").vw.setWidth((int)(Views.get("mappanel").vw.getWidth()));
			Views.get("webviewmap").vw.setTop((int)(0));
			Views.get("webviewmap").vw.setHeight((int)(Views.get("mappanel").vw.getHeight() - 0));
			Views.get("lbltyp").vw.setWidth((int)(0.55*SCREENWIDTH));
			// btlink at 27% plus btfb at 28% fill the 55% left column. btfb is placed at btlink's
			// right edge on the same row, which needs btlink's width set first.
			Views.get("btlink").vw.setWidth((int)(0.27*SCREENWIDTH));
			Views.get("btfb").vw.setWidth((int)(0.28*SCREENWIDTH));
			Views.get("btfb").vw.setTop((int)(Views.get("btlink").vw.getTop()));
			Views.get("btfb").vw.setLeft((int)(Views.get("btlink").vw.getLeft() + Views.get("btlink").vw.getWidth()));
			Views.get("btmadb").vw.setWidth((int)(0.37*SCREENWIDTH));
			Views.get("btvisits").vw.setWidth((int)(0.18*SCREENWIDTH));
			Views.get("btvisits").vw.setLeft((int)(0.37*SCREENWIDTH));
			Views.get("btvisits").vw.setWidth((int)(0.55*SCREENWIDTH - 0.37*SCREENWIDTH));
			Views.get("btnav").vw.setWidth((int)(0.18*SCREENWIDTH));
			Views.get("btfav").vw.setLeft((int)(0.37*SCREENWIDTH));
			Views.get("btfav").vw.setWidth((int)(0.55*SCREENWIDTH - 0.37*SCREENWIDTH));
			Views.get("btshare").vw.setLeft((int)(Views.get("btnav").vw.getLeft() + Views.get("btnav").vw.getWidth()));
			// btshare fills the gap between btnav's right edge and btfav's left edge; with W 1000
			// and btnav at left 0 it gets left 180 and width 370 - 180 = 190.
			Views.get("btshare").vw.setWidth((int)(Views.get("btfav").vw.getLeft() - (Views.get("btnav").vw.getLeft() + Views.get("btnav").vw.getWidth())));
			Views.get("infotext").vw.setTop((int)(Views.get("btnav").vw.getTop() + Views.get("btnav").vw.getHeight()));
			// infotext takes the rest of the left column, from btnav's bottom to the screen
			// bottom.
			Views.get("infotext").vw.setHeight((int)(1.0*SCREENHEIGHT - Views.get("btnav").vw.getTop() - Views.get("btnav").vw.getHeight()));
			Views.get("infotext").vw.setLeft((int)(0));
			Views.get("infotext").vw.setWidth((int)(0.55*SCREENWIDTH - 0));
		}
		else
		{
			Views.get("lblname").vw.setLeft((int)((0.0)));
			Views.get("lblname").vw.setWidth((int)((1.0*SCREENWIDTH)-((0.0))));
			Views.get("lbltyp").vw.setWidth((int)(1.0*SCREENWIDTH));
			// Portrait splits each button row into halves, or into 67% and 33% of the full width,
			// instead of fitting the landscape 55% column.
			Views.get("btlink").vw.setWidth((int)(0.5*SCREENWIDTH));
			Views.get("btfb").vw.setWidth((int)(0.5*SCREENWIDTH));
			Views.get("btfb").vw.setTop((int)(Views.get("btlink").vw.getTop()));
			Views.get("btfb").vw.setLeft((int)(Views.get("btlink").vw.getLeft() + Views.get("btlink").vw.getWidth()));
			Views.get("btmadb").vw.setWidth((int)(0.67*SCREENWIDTH));
			Views.get("btvisits").vw.setWidth((int)(0.33*SCREENWIDTH));
			Views.get("btvisits").vw.setLeft((int)(0.67*SCREENWIDTH));
			Views.get("btvisits").vw.setWidth((int)(1.0*SCREENWIDTH - 0.67*SCREENWIDTH));
			Views.get("btnav").vw.setWidth((int)(0.33*SCREENWIDTH));
			Views.get("btfav").vw.setLeft((int)(0.67*SCREENWIDTH));
			Views.get("btfav").vw.setWidth((int)(1.0*SCREENWIDTH - 0.67*SCREENWIDTH));
			Views.get("btshare").vw.setLeft((int)(Views.get("btnav").vw.getLeft() + Views.get("btnav").vw.getWidth()));
			Views.get("btshare").vw.setWidth((int)(Views.get("btfav").vw.getLeft() - (Views.get("btnav").vw.getLeft() + Views.get("btnav").vw.getWidth())));
			// infotext's top is set before mappanel reads it. infotext keeps its scaled height,
			// and mappanel takes everything from infotext's bottom to the screen bottom; for
			// example, H 1280 with infotext at top 500 and height 300 leaves 480.
			Views.get("infotext").vw.setTop((int)(Views.get("btnav").vw.getTop() + Views.get("btnav").vw.getHeight()));
			Views.get("infotext").vw.setWidth((int)(1.0*SCREENWIDTH));
			Views.get("mappanel").vw.setTop((int)(Views.get("infotext").vw.getTop() + Views.get("infotext").vw.getHeight()));
			Views.get("mappanel").vw.setHeight((int)(1.0*SCREENHEIGHT - Views.get("infotext").vw.getTop() - Views.get("infotext").vw.getHeight()));
			Views.get("mappanel").vw.setWidth((int)(1.0*SCREENWIDTH));
			Views.get("mfragment").vw.setWidth((int)(Views.get("mappanel").vw.getWidth()));
			Views.get("mfragment").vw.setTop((int)(0));
			Views.get("mfragment").vw.setHeight((int)(Views.get("mappanel").vw.getHeight()));
			Views.get("webviewmap").vw.setWidth((int)(Views.get("mappanel").vw.getWidth()));
			Views.get("webviewmap").vw.setTop((int)(0));
			Views.get("webviewmap").vw.setHeight((int)(Views.get("mappanel").vw.getHeight()));
			}
			
		}
}
