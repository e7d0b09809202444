// Stand-in for the Basic4Android runtime's LayoutBuilder: inflates res/layout/<name>.xml, binds each
// view to the activity's field "_<id>", wires its events and runs designerscripts.LS_<name>.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
    private static double scaleRate;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales positions and sizes from the 320 x 480 design screen, by the scale rate. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double delta = ((dm.widthPixels + dm.heightPixels) / dm.density / (320 + 480.0) - 1) * scaleRate;
        double scale = 1 + delta;
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.setLeft((int) (w.getLeft() * scale));
            w.setTop((int) (w.getTop() * scale));
            if (((ViewGroup.LayoutParams) w.getObject().getLayoutParams()).width >= 0)
                w.setWidth((int) (w.getWidth() * scale));
            if (((ViewGroup.LayoutParams) w.getObject().getLayoutParams()).height >= 0)
                w.setHeight((int) (w.getHeight() * scale));
        }
    }

    public static boolean isPortrait() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return dm.widthPixels <= dm.heightPixels;
    }

    /** Loads the layout into parent and returns the views by id name. */
    public static Map<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        // This stub inflates an Android XML layout from res/layout, unlike B4A, which loads the
        // layout from a .bal file in the assets.
        int id = BA.applicationContext.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", BA.packageName);
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        BALayout root = (BALayout) LayoutInflater.from(ba.context).inflate(id, parent, false);
        parent.addView(root, new BALayout.LayoutParams(new ViewGroup.LayoutParams(-1, -1)));
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        bindViews(ba, root, views);
        int width = parent.getWidth() > 0 ? parent.getWidth() : BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
        int height = parent.getHeight() > 0 ? parent.getHeight() : BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
        try {
            Class<?> script = Class.forName(BA.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul));
            LayoutValues lv = new LayoutValues();
            lv.Width = width;
            lv.Height = height;
            lv.Scale = BALayout.getDeviceScale();
            script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
                    int.class, int.class, float.class).invoke(null, ba, root, lv, new HashMap<>(), views, width, height, lv.Scale);
        } catch (ClassNotFoundException e) {
            // a layout without a designer script keeps its own positions
        }
        root.requestLayout();
        return views;
    }

    /** Binds the views of a panel and of the panels in it. */
    private static void bindViews(BA ba, ViewGroup panel, Map<String, ViewWrapperAndAnchor> views) throws Exception {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View v = panel.getChildAt(i);
            if (v.getId() == View.NO_ID)
                continue;
            String viewName = BA.applicationContext.getResources().getResourceEntryName(v.getId());
            ViewWrapper<?> w;
            Field f = findField(ba.activity, "_" + viewName);
            if (f != null && ViewWrapper.class.isAssignableFrom(f.getType())) {
                w = (ViewWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
                f.set(ba.activity, w);
            } else
                w = new ViewWrapper<View>();
            w.bind(ba, v, viewName);
            views.put(viewName, new ViewWrapperAndAnchor(w));
            if (v instanceof BALayout)
                bindViews(ba, (BALayout) v, views);
        }
    }

    private static Field findField(Object module, String name) {
        if (module == null)
            return null;
        for (Class<?> c = module.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        return null;
    }

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }
}
