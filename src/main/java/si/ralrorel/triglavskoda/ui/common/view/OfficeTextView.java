/*
 * Shows an office's name and address in two text views that are inflated from a layout and bound
 * on construction. The values come from a JSON string parsed into an OfficeSelectEvent.
 * isOfficeTextSet reports whether the last successful call filled the views. The bindings are
 * released on detach, after which the text view fields are null.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.events.OfficeSelectEvent;

public class OfficeTextView extends LinearLayout {


    @BindView(R.id.report_damage_office_text)
    TextView officeName;

    @BindView(R.id.report_damage_office_address_text)
    TextView officeAddress;

    private boolean officeTextSet;

    private Unbinder unbinder;

    public OfficeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_office_item, this, true);
        unbinder = ButterKnife.bind(this);
    }

    public boolean isOfficeTextSet() {
        return officeTextSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setOfficeText(String officeText) {
        // A null or empty string only clears the flag; the texts shown earlier stay on screen.
        if (officeText == null || officeText.isEmpty()) {
            officeTextSet = false;
            return;
        }

        try {
            OfficeSelectEvent officeModel = new Gson().fromJson(officeText, OfficeSelectEvent.class);
            officeName.setText(officeModel.getOfficeName());
            officeAddress.setText(officeModel.getOfficeAddress());
            officeTextSet = true;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
