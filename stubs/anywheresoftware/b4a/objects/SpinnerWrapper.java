// Stand-in for the Basic4Android runtime's SpinnerWrapper: a list of texts to choose one from.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;

    @Override
    protected void innerInitialize() {
        adapter = new ArrayAdapter<>(getObject().getContext(), android.R.layout.simple_spinner_item);
        getObject().setAdapter(adapter);
        if (ba.subExists(eventName + "_itemclick"))
            getObject().setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                    ba.raiseEventFromUI(SpinnerWrapper.this, eventName + "_itemclick", position, adapter.getItem(position));
                }

                public void onNothingSelected(android.widget.AdapterView<?> parent) {
                }
            });
    }

    public void Add(String item) {
        adapter.add(item);
    }

    public String getSelectedItem() {
        return (String) getObject().getSelectedItem();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }

}
