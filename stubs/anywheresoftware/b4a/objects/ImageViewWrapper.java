// Stand-in for the Basic4Android runtime's ImageViewWrapper: an image of a layout.
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
}
