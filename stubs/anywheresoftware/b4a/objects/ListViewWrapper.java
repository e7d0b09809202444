// Stand-in for the Basic4Android runtime's ListViewWrapper: rows of one or two lines with an
// optional bitmap, each holding a value that ItemClick hands on.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final Adapter adapter = new Adapter();
    private final TwoLinesAndBitmapLayout twoLinesAndBitmap = new TwoLinesAndBitmapLayout();

    @Override
    protected void innerInitialize() {
        getObject().setAdapter(adapter);
        twoLinesAndBitmap.Label.setObject(new TextView(getObject().getContext()));
        twoLinesAndBitmap.SecondLabel.setObject(new TextView(getObject().getContext()));
        if (ba.subExists(eventName + "_itemclick"))
            getObject().setOnItemClickListener((parent, view, position, id) ->
                    ba.raiseEventFromUI(this, eventName + "_itemclick", position, adapter.items.get(position).value));
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return twoLinesAndBitmap;
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        adapter.add(new Item(text, null, null, value));
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        adapter.add(new Item(text1, text2, null, value));
    }

    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        adapter.add(new Item(text1, text2, bitmap, value));
    }

    public void Clear() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    public int getSize() {
        return adapter.items.size();
    }

    public static class TwoLinesAndBitmapLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
    }

    public static class Item {
        final CharSequence text1, text2;
        final Bitmap bitmap;
        final Object value;

        Item(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
            this.text1 = text1;
            this.text2 = text2;
            this.bitmap = bitmap;
            this.value = value;
        }

        @Override
        public String toString() {
            return text2 == null ? String.valueOf(text1) : text1 + " | " + text2;
        }
    }

    private class Adapter extends BaseAdapter {
        final ArrayList<Item> items = new ArrayList<>();

        void add(Item item) {
            items.add(item);
            notifyDataSetChanged();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = items.get(position);
            LinearLayout row = new LinearLayout(parent.getContext());
            if (item.bitmap != null) {
                ImageView image = new ImageView(parent.getContext());
                image.setImageBitmap(item.bitmap);
                row.addView(image, new LinearLayout.LayoutParams(48, 48));
            }
            LinearLayout lines = new LinearLayout(parent.getContext());
            lines.setOrientation(LinearLayout.VERTICAL);
            lines.addView(line(item.text1, twoLinesAndBitmap.Label.getObject()));
            if (item.text2 != null)
                lines.addView(line(item.text2, twoLinesAndBitmap.SecondLabel.getObject()));
            row.addView(lines);
            return row;
        }

        private TextView line(CharSequence text, TextView style) {
            TextView t = new TextView(style.getContext());
            t.setText(text);
            // Only the text size of the template labels is copied onto each row in this stub,
            // unlike B4A, where the other settings of the TwoLinesAndBitmap labels, such as colour
            // and gravity, also apply to the rows.
            t.setTextSize(0, style.getTextSize());
            return t;
        }
    }
}
