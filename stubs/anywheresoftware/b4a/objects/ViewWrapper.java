// Stand-in for the Basic4Android runtime's ViewWrapper: a view of a layout, its position and size
// (kept in BALayout's LayoutParams) and its click events.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Takes the view from a loaded layout and wires the events that the module has subs for. */
    @SuppressWarnings("unchecked")
    public void bind(BA ba, View view, String eventName) {
        setObject((T) view);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        innerInitialize();
    }

    protected void innerInitialize() {
        if (ba.subExists(eventName + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEventFromUI(this, eventName + "_click"));
    }

    private ViewGroup.MarginLayoutParams params() {
        return (ViewGroup.MarginLayoutParams) getObject().getLayoutParams();
    }

    /** The size a view has or will have once laid out. */
    private static int size(View v, boolean width) {
        int s = width ? v.getWidth() : v.getHeight();
        if (s > 0)
            return s;
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p != null && (width ? p.width : p.height) >= 0)
            return width ? p.width : p.height;
        if (v.getParent() instanceof View)
            return size((View) v.getParent(), width);
        return width ? v.getResources().getDisplayMetrics().widthPixels : v.getResources().getDisplayMetrics().heightPixels;
    }

    public void setLeft(int left) {
        params().leftMargin = left;
        getObject().requestLayout();
    }

    public int getLeft() {
        return params().leftMargin;
    }

    public void setTop(int top) {
        params().topMargin = top;
        getObject().requestLayout();
    }

    public int getTop() {
        return params().topMargin;
    }

    public void setWidth(int width) {
        params().width = width;
        getObject().requestLayout();
    }

    public int getWidth() {
        return size(getObject(), true);
    }

    public void setHeight(int height) {
        params().height = height;
        getObject().requestLayout();
    }

    public int getHeight() {
        return size(getObject(), false);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void RequestFocus() {
        getObject().requestFocus();
    }
}
