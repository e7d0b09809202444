// Stand-in for the Basic4Android runtime's EditTextWrapper: raises EnterPressed and TextChanged.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected void innerInitialize() {
        super.innerInitialize();
        if (ba.subExists(eventName + "_enterpressed"))
            getObject().setOnEditorActionListener((v, action, event) -> {
                ba.raiseEventFromUI(this, eventName + "_enterpressed");
                return true;
            });
        if (ba.subExists(eventName + "_textchanged"))
            getObject().addTextChangedListener(new TextWatcher() {
                private String old = "";

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(EditTextWrapper.this, eventName + "_textchanged", old, s.toString());
                }
            });
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }
}
