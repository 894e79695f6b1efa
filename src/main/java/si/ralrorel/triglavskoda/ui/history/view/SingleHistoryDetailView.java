/*
 * A vertical row that shows a label above a value in history details. Each constructor first
 * inflates and binds the layout, then fills the two text views. Titles can come from a resource id
 * or a string, and values from a string, a resource id or a boolean. A boolean is shown as the yes
 * or no string. ButterKnife bindings are released when the view is detached.
 */
package si.ralrorel.triglavskoda.ui.history.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;

public class SingleHistoryDetailView extends LinearLayout {

    private String title;
    @BindView(R.id.view_single_history_detail_title)
    TextView titleTextView;

    @BindView(R.id.view_single_history_detail_value)
    TextView valueTextView;

    private Unbinder unbinder;

    /**
     * Like every constructor, this calls initView first, because the text view fields stay null
     * until binding runs.
     */
    public SingleHistoryDetailView(Context context, int titleResource, String value) {
        super(context);
        initView(context);
        setTitleResource(titleResource);
        setValueText(value);
    }

    public SingleHistoryDetailView(Context context, String title, String value) {
        super(context);
        initView(context);
        titleTextView.setText(title);
        setValueText(value);
    }

    /**
     * true shows general_yes and false shows general_no.
     */
    public SingleHistoryDetailView(Context context, String title, boolean value) {
        super(context);
        initView(context);
        titleTextView.setText(title);
        valueTextView.setText(value ? R.string.general_yes : R.string.general_no);
    }

    public SingleHistoryDetailView(Context context, int titleResource, boolean value) {
        super(context);
        initView(context);
        setTitleResource(titleResource);
        valueTextView.setText(value ? R.string.general_yes : R.string.general_no);
    }

    /**
     * valueResource must be a valid string resource id, since setText(int) looks the string up.
     */
    public SingleHistoryDetailView(Context context, int titleResource, int valueResource) {
        super(context);
        initView(context);
        setTitleResource(titleResource);
        valueTextView.setText(valueResource);
    }


    private void initView(Context context) {
        // The layout is inflated straight into this LinearLayout, so the row itself holds the
        // title and value views.
        inflate(context, R.layout.view_single_history_detail, this);
        // For a view, bind(this) searches this view's own children for the ids.
        unbinder = ButterKnife.bind(this);
        setOrientation(VERTICAL);
        titleTextView.setText(title);
    }

    // Non-positive resource ids hide the title row.
    private void setTitleResource(int titleResource) {
        if (titleResource > 0) {
            titleTextView.setText(titleResource);
        } else {
            titleTextView.setVisibility(GONE);
        }
    }

    /**
     * After unbind the text view fields are null, so setValueText must not be called once the view
     * has been detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A null value clears the text.
     */
    public void setValueText(String value) {
        valueTextView.setText(value);
    }
}
