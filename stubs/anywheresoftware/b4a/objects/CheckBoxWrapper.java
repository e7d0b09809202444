// Stand-in for the Basic4Android runtime's CheckBoxWrapper: raises CheckedChange.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

public class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
    @Override
    protected void innerInitialize() {
        super.innerInitialize();
        if (ba.subExists(eventName + "_checkedchange"))
            getObject().setOnCheckedChangeListener((v, checked) -> ba.raiseEventFromUI(this, eventName + "_checkedchange", checked));
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }
}
